/*
 * Fragment that controls the red, green, blue and white channels of the current mesh target from a
 * colour picker, four vertical bars and four number fields. Every control writes into the shared
 * short fields red, green, blue and w (0..255); the bars show them rescaled to 0..100. A single
 * Runnable sends them, and it runs at once, after a throttle, or again at 300 and 600 ms. The
 * isSend, isVisible and isSwitch flags and group type 99 decide whether a send reaches the mesh.
 * Each successful send also saves the values to the local params table, and most edits copy them
 * to shared preferences.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.lq.LqRgbw;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemRGBW;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlRgbwBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMeshHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlSeekEditHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

public class DiagramControlRgbwFragment extends BaseMvvmFragment<FragmentDiagramControlRgbwBinding, HSIFViewModel> {
    /**
     * Bar range: the bars show channel values as 0..100.
     */
    private static final int BAR_MAX = 100;
    /**
     * Highest value a channel field can hold; number fields are clamped to 0..CHANNEL_MAX.
     */
    private static final int CHANNEL_MAX = 255;

    private FuMeshManager fuMeshManager;
    /**
     * When true, setDefault always re-enables sending instead of following the first-load sync
     * rule; set by setPresetValue and cleared by reloadForDeviceSwitch.
     */
    private boolean isPass;
    /**
     * Current channel values in 0..255; every control reads and writes these, and setRGBW sends
     * exactly these four.
     */
    private short red, green, blue, w;
    private long lastDownTime;
    private DeviceModeParamsUtils deviceModeParamsUtils;

    /**
     * Set by the picker's editing flag and by a number field gaining focus; the R, G and B fields
     * move the picker only while it is true.
     */
    private boolean isEditChange = true;
    /**
     * Gate checked by custom(): while false, nothing is sent, so setDefault can fill the controls
     * on first load without their watchers sending.
     */
    private boolean isSend = true;
    private Handler handler;
    /**
     * Last applied values; setRGBW creates it when null and overwrites its channels, so after any
     * send it holds the sent state, not the original preset.
     */
    private ItemRGBW itemRGBW4Preset;
    private String devTypeFunctionId;
    /**
     * Time of the last Runnable run; the edit fields and the throttle helper compare against it,
     * and resetting it to 0 lets the next check send at once.
     */
    private long lastTime;
    /**
     * Mirrors setUserVisibleHint; custom() only sends while this is true.
     */
    private boolean isVisible;
    /**
     * Builds the fragment with an empty argument bundle, so devTypeFunctionId stays null unless
     * arguments are replaced before initView.
     */
    public static DiagramControlRgbwFragment newInstance() {
        DiagramControlRgbwFragment fragment = new DiagramControlRgbwFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_rgbw;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    /**
     * Loads the starting channels and binds the listeners; without a current mesh network it
     * closes the activity before any listener is bound.
     */
    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        handler = new Handler();
        fuMeshManager = FuMeshManager.getInstance();
        // With no network, returning here also skips setListeners, so no control of this fragment
        // will react.
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        setProgressStyle();
        int rValue;
        int bValue;
        int gValue;
        int wValue;
        // A preset given before the views existed wins; otherwise the last values saved in
        // preferences are used, defaulting to full RGB and a white of 1 (bar 0, since
        // round(1*100/255)=0).
        if (itemRGBW4Preset != null) {
            rValue = itemRGBW4Preset.getNumR();
            gValue = itemRGBW4Preset.getNumG();
            bValue = itemRGBW4Preset.getNumB();
            wValue = itemRGBW4Preset.getNumW();
            red = (short) rValue;
            green = (short) gValue;
            blue = (short) bValue;
            w = (short) wValue;
        } else {
            rValue = EasySP.init(getActivity()).getInt("rgbw_r", 255);
            gValue = EasySP.init(getActivity()).getInt("rgbw_g", 255);
            bValue = EasySP.init(getActivity()).getInt("rgbw_b", 255);
            wValue = EasySP.init(getActivity()).getInt("rgbw_w", 1);
            red = (short) rValue;
            green = (short) gValue;
            blue = (short) bValue;
            w = (short) wValue;
        }
        setListeners();
        // Only a preset forces the controls to refresh here; otherwise the next visible
        // setUserVisibleHint call fills them.
        if (itemRGBW4Preset != null) {
            setDefault();
        }
    }

    /**
     * Sets the track and fill colours of the four bars; only the track colour changes between the
     * default skin and any other.
     */
    private void setProgressStyle() {
        // An empty skin name selects the day track colour; any other skin selects the _night
        // variant.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramControlRgbwRSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColorFE0000),
                    ContextCompat.getColor(mContext, R.color.newUiColorFE0000),
                    ContextCompat.getColor(mContext, R.color.newUiColorFE0000));
            mDataBinding.diagramControlRgbwGSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor00E900),
                    ContextCompat.getColor(mContext, R.color.newUiColor00E900),
                    ContextCompat.getColor(mContext, R.color.newUiColor00E900));
            mDataBinding.diagramControlRgbwBSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor0000FF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0000FF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0000FF));
            mDataBinding.diagramControlRgbwWSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF));
        } else {
            mDataBinding.diagramControlRgbwRSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColorFE0000),
                    ContextCompat.getColor(mContext, R.color.newUiColorFE0000),
                    ContextCompat.getColor(mContext, R.color.newUiColorFE0000));
            mDataBinding.diagramControlRgbwGSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor00E900),
                    ContextCompat.getColor(mContext, R.color.newUiColor00E900),
                    ContextCompat.getColor(mContext, R.color.newUiColor00E900));
            mDataBinding.diagramControlRgbwBSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor0000FF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0000FF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0000FF));
            mDataBinding.diagramControlRgbwWSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF));
        }
    }

    @Override
    protected void initData() {
        mViewModel.addPresetLiveData.observe(this, bean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        mViewModel.netErre.observe(this, integer -> {
            // On error code 5 the app runs MeshApp.outLog and closes this screen; other codes are
            // ignored here.
            if (integer == 5){
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });
    }

    /**
     * Records visibility for custom() and, when the fragment becomes visible with its views bound,
     * fills the controls from the fields again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding != null && isVisibleToUser && mDataBinding.diagramControlRgbwRSeek != null) {
            setDefault();
        }
    }

    /**
     * Shortcut that uses one flag for both isPass and flushNow.
     */
    public void setPresetValue(ItemRGBW itemRGBW, boolean isShowTile) {
        setPresetValue(itemRGBW, isShowTile, isShowTile);
    }

    /**
     * Applies a preset: stores it, saves it to the params table, copies its channels into the
     * fields, refreshes the controls and, if flushNow, sends at once through flushMeshState.
     */
    public void setPresetValue(ItemRGBW itemRGBW, boolean isPass, boolean flushNow) {
        itemRGBW4Preset = itemRGBW;
        itemRGBW.setTime(System.currentTimeMillis());
        updateDeviceOrGroupParams();// 更新单灯或者透传群组的RGBW记忆
        red = (short) itemRGBW.getNumR();
        green = (short) itemRGBW.getNumG();
        blue = (short) itemRGBW.getNumB();
        w = (short) itemRGBW.getNumW();
        // Set before setDefault so the refresh sees it and keeps sending enabled.
        this.isPass = isPass;
        setDefault();
        if (flushNow) {
            flushMeshState();
        }
    }

    /**
     * Removes pending Runnable posts, including the 300 and 600 ms repeats, so no send runs after
     * the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Refreshes the controls with isPass cleared, so setDefault applies the sync first-load rule
     * to the new device.
     */
    public void reloadForDeviceSwitch() {
        isPass = false;
        setDefault();
    }

    /**
     * Sends the current values at once if the switch flag is on, bypassing the throttle by forcing
     * isSend and clearing lastTime; it calls custom() directly, so lastTime stays 0.
     */
    public void flushMeshState() {
        if (!DiagramControlDeviceContext.isSwitch) {
            return;
        }
        isSend = true;
        lastTime = 0;
        custom();
    }

    /**
     * White channel as a bar percentage, e.g. w=128 gives round(50.2)=50.
     */
    public int getCurrentLum() {
        return toBarProgress(w);
    }

    /**
     * Sets white from a 0..100 percentage coming from outside, e.g. 40 gives
     * round(40*255/100)=102; values outside 0..100 are clamped first.
     */
    public void applyExternalLum(int percent, boolean flush) {
        w = (short) fromBarProgress(Math.max(0, Math.min(BAR_MAX, percent)));
        if (mDataBinding != null) {
            mDataBinding.diagramControlRgbwWSeek.setProgress(toBarProgress(w));
            // Setting the text fires the W field's watcher, which also saves the value and may
            // already send if 250 ms have passed.
            mDataBinding.diagramControlRgbwWEdit.setText(String.valueOf(w));
        }
        if (DiagramControlDeviceContext.groupType != 99 && getActivity() != null) {
            EasySP.init(getActivity()).putInt("rgbw_w", w);
        }
        // A flush cancels queued sends and runs the Runnable now with sending forced on.
        if (flush) {
            isSend = true;
            lastTime = 0;
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    /**
     * Pushes the fields into the picker, bars and number fields and decides whether the resulting
     * watcher callbacks may send.
     */
    public void setDefault() {
        if (!DiagramControlDeviceContext.isSwitch) {
            return;
        }
        notifyColorPreview(red, green, blue);
        // With isPass, sending is always on and the throttle is reset; otherwise the first load
        // under sync mode 1 turns sending off once and clears fristLoad.
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else {
            if (DiagramControlDeviceContext.synch == 1 && DiagramControlDeviceContext.fristLoad) {
                DiagramControlDeviceContext.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }
        // Each setText below fires that field's watcher, which saves the value and can run the
        // Runnable; isSend set above decides whether that reaches the mesh.
        try {
            mDataBinding.diagramControlRgbwRSeek.setProgress(toBarProgress(red));
            mDataBinding.diagramControlRgbwGSeek.setProgress(toBarProgress(green));
            mDataBinding.diagramControlRgbwBSeek.setProgress(toBarProgress(blue));
            mDataBinding.diagramControlRgbwWSeek.setProgress(toBarProgress(w));
            mDataBinding.diagramControlRgbwREdit.setText(String.valueOf(red));
            mDataBinding.diagramControlRgbwGEdit.setText(String.valueOf(green));
            mDataBinding.diagramControlRgbwBEdit.setText(String.valueOf(blue));
            mDataBinding.diagramControlRgbwWEdit.setText(String.valueOf(w));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An all-zero RGB would leave the picker on black, so it is shown on white instead
            // while the fields stay 0.
            if (red == 0 && green == 0 && blue == 0) {
                mDataBinding.diagramControlRgbwColorPickerView.selectByHsvColor(Color.rgb(255, 255, 255));
            } else
                mDataBinding.diagramControlRgbwColorPickerView.selectByHsvColor(Color.rgb(red, green, blue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the save-preset dialog unless the group type is 99.
     */
    public void setName() {
        if (DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        savePresetDialog();
    }

    /**
     * 单灯或者透传群组更新RGBW数据
     */
    private void updateDeviceOrGroupParams() {
        // Looks up the row by group id and scene id; it is inserted when missing and updated
        // otherwise, both storing the current itemRGBW4Preset as Gson JSON.
        DeviceModeParamsBean bean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DiagramControlDeviceContext.groupId), DiagramControlDeviceContext.sceneId);
        if (bean == null) {
            bean = new DeviceModeParamsBean();
            bean.setRgbwParams(new Gson().toJson(itemRGBW4Preset));
            bean.setId(String.valueOf(DiagramControlDeviceContext.groupId));
            bean.setName(DiagramControlDeviceContext.groupName);
            bean.setSceneId(DiagramControlDeviceContext.sceneId);
            deviceModeParamsUtils.insert(bean);
        } else {
            bean.setRgbwParams(new Gson().toJson(itemRGBW4Preset));
            deviceModeParamsUtils.update(bean);
        }
    }

    /**
     * Single send path: stamps lastTime, then lets custom() check the gates before sending.
     */
    private final Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        custom();
    };

    private void setListeners() {
        mDataBinding.diagramControlRgbwSavePreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setName();
            }
        });

        // Picker callback: takes R, G and B from the ARGB colour, e.g. 0xFF3366CC gives 51, 102
        // and 204, tints the selector and updates the host preview.
        mDataBinding.diagramControlRgbwColorPickerView.setColorListener((ColorEnvelopeListener) (envelope, fromUser, editing) -> {
            int r, g, b;
            int color = envelope.getColor();
            r = (color & 0x00ff0000) >> 16;
            g = (color & 0x0000ff00) >> 8;
            b = (color & 0x000000ff) >> 0;
            red = (short) r;
            green = (short) g;
            blue = (short) b;
            ((GradientDrawable) mDataBinding.diagramControlRgbwColorPickerView.getSelectorDrawable())
                    .setColor(Color.rgb(r, g, b));
            notifyColorPreview(red, green, blue);

            // Callbacks with fromUser false stop here, so moving the picker from code (setDefault,
            // field edits) does not send or save.
            if (!fromUser) {
                return;
            }
            isSend = true;
            // White is left untouched; only the R, G and B bars and fields follow the picker, and
            // their setText calls run the field watchers.
            syncRgbUiFromChannels(false);
            if (editing) {
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt("rgbw_r", red);
                    EasySP.init(getActivity()).putInt("rgbw_g", green);
                    EasySP.init(getActivity()).putInt("rgbw_b", blue);
                }
            }
            isEditChange = editing;
            // With the editing flag the values are saved, sent at once and sent again at 300 and
            // 600 ms with control frequency 0; without it only frequency 100 is set and no send
            // happens here.
            if (editing) {
                LogUtils.log(LogUtils.Type.D, "Test->", "色盘选择-写入1-r:" + red + "-g:" + green + "-b:" + blue);
                fuMeshManager.setCtrlFrequency(0);
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(DiagramControlRgbwFragment.this, mDataBinding.diagramControlRgbwColorPickerView, "-色盘", false);
            } else {
                fuMeshManager.setCtrlFrequency(100);
            }
        });

        bindChannelSeek(mDataBinding.diagramControlRgbwRSeek, mDataBinding.diagramControlRgbwREdit,
                () -> red, v -> red = v, "rgbw_r", "-R滑动条");
        bindChannelSeek(mDataBinding.diagramControlRgbwGSeek, mDataBinding.diagramControlRgbwGEdit,
                () -> green, v -> green = v, "rgbw_g", "-G滑动条");
        bindChannelSeek(mDataBinding.diagramControlRgbwBSeek, mDataBinding.diagramControlRgbwBEdit,
                () -> blue, v -> blue = v, "rgbw_b", "-B滑动条");
        bindChannelSeek(mDataBinding.diagramControlRgbwWSeek, mDataBinding.diagramControlRgbwWEdit,
                () -> w, v -> w = v, "rgbw_w", "-W滑动条");

        bindChannelEdit(mDataBinding.diagramControlRgbwREdit, mDataBinding.diagramControlRgbwRSeek,
                () -> red, v -> red = v, "rgbw_r", true);
        bindChannelEdit(mDataBinding.diagramControlRgbwGEdit, mDataBinding.diagramControlRgbwGSeek,
                () -> green, v -> green = v, "rgbw_g", true);
        bindChannelEdit(mDataBinding.diagramControlRgbwBEdit, mDataBinding.diagramControlRgbwBSeek,
                () -> blue, v -> blue = v, "rgbw_b", true);
        bindChannelEdit(mDataBinding.diagramControlRgbwWEdit, mDataBinding.diagramControlRgbwWSeek,
                () -> w, v -> w = v, "rgbw_w", false);

        bindEditFocusAndTouch();
    }

    /**
     * Binds one bar to one channel: while the bar is moving it updates the field and sends through
     * the throttle helper; on release it saves, then sends immediately and again at 300 and 600
     * ms.
     */
    private void bindChannelSeek(MyVerticalRoundProgressBar seek, EditText edit,
                                 ShortSupplier getter, ShortConsumer setter,
                                 String spKey, String trackEvent) {
        // One-element array so the lambda can change it; marks that frequency 100 was already set
        // for the current drag.
        boolean[] sendStarted = {false};
        seek.setOnProgressChangeListener((seekbar, progress, isFinished) -> {
            short value = (short) fromBarProgress((int) progress);
            // Bar values are rescaled to a channel, e.g. progress 50 gives round(127.5)=128, and
            // written through the setter before the field text is updated.
            if (!isFinished) {
                if (!sendStarted[0]) {
                    sendStarted[0] = true;
                    fuMeshManager.setCtrlFrequency(100);
                    if (System.currentTimeMillis() - lastDownTime < 200) {
                        handler.removeCallbacks(runnable);
                    }
                }
                isSend = true;
                setter.accept(value);
                edit.setText(String.valueOf(getter.get()));
                if ("rgbw_w".equals(spKey)) {
                    DiagramControlToolBridge.notifyToolBrightnessPreview(this, toBarProgress(getter.get()));
                }
                // The helper decides from lastTime whether to post the Runnable now or later, so a
                // fast drag does not send on every step.
                DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
            } else {
                // Release: resets the drag marker, saves unless group type is 99, switches to
                // frequency 0 and replaces any queued send with the immediate send and two delayed
                // repeats.
                sendStarted[0] = false;
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt(spKey, getter.get());
                }
                fuMeshManager.setCtrlFrequency(0);
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(DiagramControlRgbwFragment.this, seek, trackEvent, false);
            }
        });
    }

    /**
     * Binds one number field to a channel: empty input becomes "0", leading zeros are dropped,
     * values are clamped to 0..255, then the bar, preferences and (for R, G, B) the picker follow.
     */
    private void bindChannelEdit(EditText edit, MyVerticalRoundProgressBar seek,
                                 ShortSupplier getter, ShortConsumer setter, String spKey, boolean autoSelect) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = edit.getText().toString().trim();
                // Appending "0" fires this watcher again with "0", which then runs the rest of the
                // steps.
                if (TextUtils.isEmpty(input)) {
                    s.append("0");
                    return;
                }
                // Strips leading zeros, e.g. "007" becomes "7"; the parse below uses the text read
                // before stripping, which gives the same number.
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                // Text the helper cannot parse is left as is and changes nothing.
                Integer value = DiagramControlSeekEditHelper.parseSignedInt(input);
                if (value == null) {
                    return;
                }
                // Out-of-range input such as "300" is rewritten as "255"; that setText fires this
                // watcher again, which applies the value.
                int clamped = Math.max(0, Math.min(CHANNEL_MAX, value));
                if (clamped != value) {
                    edit.setText(String.valueOf(clamped));
                    return;
                }
                setter.accept((short) clamped);
                DiagramControlSeekEditHelper.moveCursorToEnd(edit);
                // Only the R, G and B fields move the picker, and only while isEditChange is set;
                // the picker call arrives with fromUser false, so it does not loop back.
                if (autoSelect && isEditChange) {
                    try {
                        mDataBinding.diagramControlRgbwColorPickerView.selectByHsvColor(Color.rgb(red, green, blue));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    seek.setProgress(toBarProgress(getter.get()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt(spKey, getter.get());
                }
                if ("rgbw_w".equals(spKey)) {
                    DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlRgbwFragment.this, toBarProgress(getter.get()));
                }
                // Sends directly only when at least 250 ms passed since the last send; otherwise
                // the value waits for the next send.
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Adds focus, IME and touch handling to the four number fields.
     */
    private void bindEditFocusAndTouch() {
        View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
            EditText edit = (EditText) v;
            // Gaining focus lets the field drive the picker again and puts the cursor at the end.
            if (hasFocus) {
                isEditChange = true;
                DiagramControlSeekEditHelper.moveCursorToEnd(edit);
                return;
            }
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                edit.setText("0");
            }
            // On leaving a field, any queued send is replaced; it is delayed 300 ms if the last
            // send was under 300 ms ago, else it runs now.
            handler.removeCallbacks(runnable);
            if (System.currentTimeMillis() - lastTime < 300) {
                handler.postDelayed(runnable, 300);
            } else {
                runnable.run();
            }
        };
        mDataBinding.diagramControlRgbwREdit.setOnFocusChangeListener(focusListener);
        mDataBinding.diagramControlRgbwGEdit.setOnFocusChangeListener(focusListener);
        mDataBinding.diagramControlRgbwBEdit.setOnFocusChangeListener(focusListener);
        mDataBinding.diagramControlRgbwWEdit.setOnFocusChangeListener(focusListener);

        // The W field's send action uses the same 300 ms rule as losing focus.
        mDataBinding.diagramControlRgbwWEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
            // Returning false lets the field go on with its default handling of the action.
            return false;
        });

        View.OnTouchListener editTouchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int id = v.getId();
                if (id == R.id.diagramControlRgbwREdit) {
                    TrackTools.CustromTrackViewOnClick(DiagramControlRgbwFragment.this, mDataBinding.diagramControlRgbwREdit, "-R数值", false);
                } else if (id == R.id.diagramControlRgbwGEdit) {
                    TrackTools.CustromTrackViewOnClick(DiagramControlRgbwFragment.this, mDataBinding.diagramControlRgbwGEdit, "-G数值", false);
                } else if (id == R.id.diagramControlRgbwBEdit) {
                    TrackTools.CustromTrackViewOnClick(DiagramControlRgbwFragment.this, mDataBinding.diagramControlRgbwBEdit, "-B数值", false);
                } else if (id == R.id.diagramControlRgbwWEdit) {
                    TrackTools.CustromTrackViewOnClick(DiagramControlRgbwFragment.this, mDataBinding.diagramControlRgbwWEdit, "-W数值", false);
                }
            }
            // Returning false leaves the touch to the field, so focus and cursor work as usual
            // after the tracking call.
            return false;
        };
        mDataBinding.diagramControlRgbwREdit.setOnTouchListener(editTouchListener);
        mDataBinding.diagramControlRgbwGEdit.setOnTouchListener(editTouchListener);
        mDataBinding.diagramControlRgbwBEdit.setOnTouchListener(editTouchListener);
        mDataBinding.diagramControlRgbwWEdit.setOnTouchListener(editTouchListener);
    }

    /**
     * Copies the RGB fields (and W when asked) into bars and number fields and puts each RGB
     * cursor at the end; errors are only logged.
     */
    private void syncRgbUiFromChannels(boolean updateWhite) {
        try {
            mDataBinding.diagramControlRgbwRSeek.setProgress(toBarProgress(red));
            mDataBinding.diagramControlRgbwGSeek.setProgress(toBarProgress(green));
            mDataBinding.diagramControlRgbwBSeek.setProgress(toBarProgress(blue));
            mDataBinding.diagramControlRgbwREdit.setText(red + "");
            mDataBinding.diagramControlRgbwGEdit.setText(green + "");
            mDataBinding.diagramControlRgbwBEdit.setText(blue + "");
            if (updateWhite) {
                mDataBinding.diagramControlRgbwWSeek.setProgress(toBarProgress(w));
                mDataBinding.diagramControlRgbwWEdit.setText(w + "");
            }
            mDataBinding.diagramControlRgbwREdit.setSelection(mDataBinding.diagramControlRgbwREdit.getText().length());
            mDataBinding.diagramControlRgbwGEdit.setSelection(mDataBinding.diagramControlRgbwGEdit.getText().length());
            mDataBinding.diagramControlRgbwBEdit.setSelection(mDataBinding.diagramControlRgbwBEdit.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only when group type is not 99, isSend is on and canSendMesh(-1) allows it; with no
     * proxy connection it shows a toast on the UI thread.
     */
    private void custom() {
        if (DiagramControlDeviceContext.groupType == 99 || !isSend || !DiagramControlDeviceContext.canSendMesh(-1)) {
            return;
        }
        // When connected but hidden, nothing is sent and nothing is shown.
        if (fuMeshManager.isProxyConnected()) {
            if (isVisible) {
                setRGBW();
            }
        } else {
            ThreadUtil.runOnUIThread(() -> {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            });
        }
    }

    /**
     * Stores the four channels and the time in itemRGBW4Preset, saves it to the params table, then
     * sends the RGBW value to the current group and tells the tool bridge.
     */
    private void setRGBW() {
        if (itemRGBW4Preset == null) {
            itemRGBW4Preset = new ItemRGBW();
        }
        itemRGBW4Preset.setNumB(blue);
        itemRGBW4Preset.setNumG(green);
        itemRGBW4Preset.setNumR(red);
        itemRGBW4Preset.setNumW(w);
        itemRGBW4Preset.setTime(System.currentTimeMillis());
        updateDeviceOrGroupParams();// 更新单灯或者透传群组的RGBW记忆
        LogUtils.log(LogUtils.Type.D, "Test->", "写入RGBW数据1次-ctrlRgbw-" + DiagramControlDeviceContext.groupId + "-R:" + red + "-G:" + green + "-B:" + blue + "-W:" + w);
        LqRgbw rgbw = LqRgbw.valueOf(red, green, blue, w);
        DiagramControlMeshHelper.ctrlRgbw(fuMeshManager, DiagramControlDeviceContext.groupId, rgbw);
        DiagramControlToolBridge.notifyToolStateChanged(this);
    }

    /**
     * Sends the current four channels to the given device ids; it skips group type 99, a null or
     * empty list and a lost proxy, and changes no field or store.
     */
    public void pushCurrentStateToDevices(FuMeshManager mesh, List<Integer> deviceIds) {
        if (DiagramControlDeviceContext.groupType == 99 || mesh == null || deviceIds == null || deviceIds.isEmpty() || !mesh.isProxyConnected()) {
            return;
        }
        DiagramControlMeshHelper.ctrlRgbwToDevices(mesh, deviceIds, LqRgbw.valueOf(red, green, blue, w));
    }

    /**
     * Writes all four channels to preferences, the same keys the bars and fields use and initView
     * reads back.
     */
    public void persistCurrentStateToLocalSp() {
        if (getActivity() == null || DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        EasySP.init(getActivity()).putInt("rgbw_r", red);
        EasySP.init(getActivity()).putInt("rgbw_g", green);
        EasySP.init(getActivity()).putInt("rgbw_b", blue);
        EasySP.init(getActivity()).putInt("rgbw_w", w);
    }

    /**
     * Snapshot of the current state with the packed RGB colour and the four channels.
     */
    public ItemRGBW buildCurrentItemRgbw() {
        return new ItemRGBW(Color.rgb(red, green, blue), red, green, blue, w);
    }

    /**
     * Asks for a name and uploads the current colour as a preset through the view model; an empty
     * name only shows a toast.
     */
    private void savePresetDialog() {
        new DiagramInputEditTextDialog(mContext)
                .setTipsRes(R.mipmap.newui_ic_tips_save)
                .setTitle(getString(R.string.save_preset))
                .setContentHint(getString(R.string.dialog_mess_preset))
                .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(String name) {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                            return;
                        }
                        HashMap map = new HashMap<>();
                        // For device type 0 the function id is the saved userId with "3" appended;
                        // otherwise the id from the arguments is used.
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            map.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "3");
                        } else {
                            map.put("devTypeFunctionId", devTypeFunctionId);
                        }
                        map.put("presetName", name);
                        Gson gson = new Gson();
                        String preview = gson.toJson(new ItemRGBW(Color.rgb(red, green, blue), red, green, blue, w));
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(preview);
                                JSONObject jsonObject1 = new JSONObject();
                                // Counts how often each name appears in listName, e.g. [A, B, A]
                                // gives {"A":2,"B":1}; repeated names write the same count again.
                                for (String key : DiagramControlDeviceContext.listName) {
                                    int count = 0;
                                    for (String str : DiagramControlDeviceContext.listName) {
                                        if (TextUtils.equals(key, str)) {
                                            count++;
                                        }
                                    }
                                    jsonObject1.put(key, count);
                                }
                                jsonObject.put("nodes", jsonObject1);
                                // If the JSON work fails, the exception is dropped and the preset
                                // keeps the plain colour JSON without nodes.
                                preview = jsonObject.toString();
                            } catch (Exception ignored) {
                            }
                        }
                        map.put("presetVal", preview);
                        LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + new Gson().toJson(map));
                        mViewModel.addPreset(map);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                })
                .show();
    }

    /**
     * Forwards the colour to the host activity only when it implements DiagramControlFragmentHost.
     */
    private void notifyColorPreview(int r, int g, int b) {
        if (getActivity() instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) getActivity()).onToolColorPreview(r, g, b);
        }
    }

    /**
     * Channel to bar percentage, rounded, e.g. 255 gives 100 and 128 gives 50.
     */
    private static int toBarProgress(int channel) {
        return Math.round(channel * BAR_MAX * 1f / CHANNEL_MAX);
    }

    /**
     * Bar percentage to channel, rounded, e.g. 50 gives 128, so 128 survives a round trip.
     */
    private static int fromBarProgress(int barProgress) {
        return Math.round(barProgress * CHANNEL_MAX * 1f / BAR_MAX);
    }

    /**
     * Lets a binder read one of the short channel fields without naming it.
     */
    private interface ShortSupplier {
        short get();
    }

    /**
     * Lets a binder write one of the short channel fields without naming it.
     */
    private interface ShortConsumer {
        void accept(short value);
    }
}
