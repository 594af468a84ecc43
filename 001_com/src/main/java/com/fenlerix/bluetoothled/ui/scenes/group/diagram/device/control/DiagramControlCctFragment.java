/*
 * Drives a colour-temperature (CCT) control screen for the mesh group or device identified by
 * DiagramControlDeviceContext.groupId. It keeps brightness, a G/M tint and a kelvin value
 * expressed as 100 K steps above a range start. That range is picked in initView, and initView
 * must run before any state is applied, because validation and step math read it. State comes from
 * the device's database record or from EasySP keys suffixed by areType, then flows into the arc
 * slider, the vertical sliders, the edit fields and the preset chips. Every change ends in the
 * shared runnable, which throttles to roughly 300 ms and calls setSaturation. setSaturation checks
 * its gates, stores the state, sends an LqCct command through DiagramControlMeshHelper and
 * notifies the tool bridge.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.lq.LqCct;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.common.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.LightDeviceCctModeBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlCctBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlCctModelAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMeshHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlSeekEditHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.util.ColorTemperatureConvertUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.view.ArcSeekBar;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/***
 * mesh控制 CCT
 */
@PageId("CCT控制页面")
public class DiagramControlCctFragment extends BaseMvvmFragment<FragmentDiagramControlCctBinding, CCTFViewModel> {

    /**
     * Chooses the kelvin scale: 0 uses cctMinKelvin..cctMaxKelvin, 1 is fixed at 2700–6500 K, and
     * 2 follows the custom range in changeDateBean. It also suffixes every EasySP key, so each
     * scale keeps its own saved slider, G/M and brightness values.
     */
    private int areType = 0;
    /**
     * Kept equal to the scale start plus min*100; e.g. start 2500 and min 17 give 4200, which the
     * edit field shows as "42".
     */
    private short saturation; //色温
    /**
     * Brightness 0–100, which fits in a signed byte; defaults to 1 when nothing is stored.
     */
    private byte lum = 1;
    /**
     * G/M slider position 0–100 with 50 as neutral; the GM value sent is mg/5 - 10, so 0 maps to
     * -10, 50 to 0 and 100 to 10.
     */
    private byte mg = 0;
    /**
     * Arc slider step index, counting 100 K steps above the scale start; persisted under
     * "cct_sa-<areType>".
     */
    private int min;
    private FuMeshManager fuMeshManager;
    /**
     * Time of the last send; throttled paths compare it against 300 ms to choose between sending
     * now and posting the runnable.
     */
    private long lastTime = 0;
    private String devTypeFunctionId;
    private String deviceTypeName;
    private Handler handler;
    /**
     * Gate read by setSaturation; setDefault clears it on the first load in synch mode, and each
     * user edit sets it back to true.
     */
    private boolean isSend = true;
    private DeviceModeParamsUtils deviceModeParamsUtils; //本地数据库
    /**
     * Set by setPresetValue; while true, setDefault skips reloading from storage and re-enables
     * sending.
     */
    private boolean isPass = false;
    /**
     * Current kelvin bounds, overwritten per scale in initView; isValidCctValue and the edit
     * field's display limits (bounds / 100) read them.
     */
    private int cctMinKelvin = 2500;
    private int cctMaxKelvin = 8500;
    /**
     * Preset temperature chips delivered by the view model; the chip adapter is refreshed from
     * this list.
     */
    private ArrayList<LightDeviceCctModeBean.DataChild> deviceModelBeas = new ArrayList<>();
    private DiagramControlCctModelAdapter cctDeviceModelAdapter;
    /**
     * True while a chip is shown as selected; manual changes on the arc or the +/- buttons clear
     * it and deselect every chip.
     */
    private boolean isDeviceModel = false;
    /**
     * Parent of the G/M edit. When it is not visible, GM is sent as neutral (mg forced to 50, or
     * gm 0) instead of the slider value.
     */
    private View mgColumnLayout;
    /**
     * Records whether the current arc gesture started inside the center edit; later events of that
     * gesture are consumed instead of moving the arc.
     */
    private boolean isCctCenterTouch = false;
    private boolean wasCctKeyboardVisible = false;
    /**
     * groupId whose state is currently loaded; starting at -1 makes the first visibility or
     * setDefault call with a positive groupId reload from storage.
     */
    private int boundDeviceId = -1;
    /**
     * Global layout listener that detects the soft keyboard closing; onDestroyView removes it and
     * sets it back to null.
     */
    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener cctKeyboardVisibilityListener;

    /**
     * Stamps lastTime before sending, so the 300 ms throttle checks elsewhere measure from this
     * send attempt.
     */
    private final Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setSaturation();
    };

    /**
     * Uses an empty Bundle, so getArguments() is non-null but devTypeFunctionId and deviceTypeName
     * stay null unless a caller adds them.
     */
    public static DiagramControlCctFragment newInstance() {
        DiagramControlCctFragment fragment = new DiagramControlCctFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_cct;
    }

    @Override
    public CCTFViewModel initViewModel() {
        return new CCTFViewModel(mContext);
    }

    @Override
    protected void initView() {
        mDataBinding.diagramControlCctColorTemEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mDataBinding.diagramControlCctColorTemTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The G/M edit's parent is the whole G/M column; its visibility is toggled below and read
        // later when GM is sent.
        mgColumnLayout = (View) mDataBinding.diagramControlCctMgEdit.getParent();
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        handler = new Handler();
        // Optional identifiers used for loading chip modes and for saving presets.
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
            deviceTypeName = getArguments().getString("deviceTypeName");
        }
        fuMeshManager = FuMeshManager.getInstance();
        //清除上一次的发送频率
        fuMeshManager.setCtrlFrequency(0);
        // Without a current mesh network the screen closes and returns before listeners or the
        // chip list are created.
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            requireActivity().finish();
            return;
        }
        // When listName is null the range selection is skipped, and areType 0, 2500–8500 K and min
        // 0 keep their initial values.
        List<String> listName = DiagramControlDeviceContext.listName;

        if (listName != null) {
            // A non-empty "cct_change" entry holds a custom range in JSON and selects scale 2;
            // e.g. start 3000 and end 6000 give (6000-3000)/100 = 30 steps, and a stored min of 12
            // gives 4200 K, then clamped into 3000–6000.
            String cctChange = EasySP.init(MeshApp.getContext()).getString("cct_change", "");
            changeDateBean = new Gson().fromJson(cctChange, FunctionBean.DataBean.class);

            if (!TextUtils.isEmpty(cctChange)) {
                cctMinKelvin = changeDateBean.getChangeStart();
                cctMaxKelvin = changeDateBean.getChangeEnd();
                mDataBinding.diagramControlCctAreSeek.setMax((changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100);
                areType = 2;
                min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                saturation = (short) (min * 100 + changeDateBean.getChangeStart());
                if (saturation < changeDateBean.getChangeStart()) {
                    saturation = changeDateBean.getChangeStart().shortValue();
                } else if (saturation > changeDateBean.getChangeEnd()) {
                    saturation = changeDateBean.getChangeEnd().shortValue();
                }
                // Groups whose type string contains "RGB灯" show the G/M column; others hide it, so
                // GM is sent as neutral.
                String lightGroupType = TrackTools.getLightGroupType(listName);

                if (lightGroupType.contains("RGB灯")) {
                    mgColumnLayout.setVisibility(View.VISIBLE);
                    mDataBinding.diagramControlCctMgEdit.setVisibility(View.VISIBLE);
                } else {
                    mgColumnLayout.setVisibility(View.GONE);
                    mDataBinding.diagramControlCctMgEdit.setVisibility(View.GONE);
                }
            } else {
                if (TrackTools.getLightGroupType(listName).contains("RGB灯")) {
                    mgColumnLayout.setVisibility(View.VISIBLE);
                    mDataBinding.diagramControlCctMgEdit.setVisibility(View.VISIBLE);
                    // RGB groups take their range from ColorTemperatureConvertUtil using
                    // listName's string form, and use scale 0 so the step math reads cctMinKelvin.
                    ColorTemperatureConvertUtil.ColorTemperatureScopeBean colorTemperatureScope = ColorTemperatureConvertUtil.getColorTemperatureScopeByModeName(listName.toString());
                    cctMinKelvin = colorTemperatureScope.min;
                    cctMaxKelvin = colorTemperatureScope.max;
                    mDataBinding.diagramControlCctAreSeek.setMax((colorTemperatureScope.max - colorTemperatureScope.min) / 100);
                    areType = 0;
                    min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                    saturation = (short) (min * 100 + colorTemperatureScope.min);
                    if (saturation < colorTemperatureScope.min) {
                        saturation = (short) colorTemperatureScope.min;
                    } else if (saturation > colorTemperatureScope.max) {
                        saturation = (short) colorTemperatureScope.max;
                    }
                } else {
                    mgColumnLayout.setVisibility(View.GONE);
                    mDataBinding.diagramControlCctMgEdit.setVisibility(View.GONE);
                    // List.contains matches whole entries, so "120B" must be an exact name;
                    // otherwise StringUtil.arrayIsContains decides on "B". Matching groups get
                    // 2700–6500 K, which is (6500-2700)/100 = 38 steps.
                    if (listName.contains("120B") || listName.contains("220B") || listName.contains("450B") ||
                            listName.contains("350B") || StringUtil.arrayIsContains(listName, "B")) {
                        //包含
                        mDataBinding.diagramControlCctAreSeek.setMax(38);
                        cctMinKelvin = 2700;
                        cctMaxKelvin = 6500;
                        areType = 1;
                        min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                        saturation = (short) (min * 100 + 2700);
                        if (saturation < 2700) {
                            saturation = 2700;
                        } else if (saturation > 6500) {
                            saturation = 6500;
                        }
                    } else {
                        //不包含
                        mDataBinding.diagramControlCctAreSeek.setMax(60);
                        // Default scale: (8500-2500)/100 = 60 steps, matching the setMax(60)
                        // above.
                        cctMinKelvin = 2500;
                        cctMaxKelvin = 8500;
                        areType = 0;
                        min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                        saturation = (short) (min * 100 + 2500);
                        if (saturation < 2500) {
                            saturation = 2500;
                        } else if (saturation > 8500) {
                            saturation = 8500;
                        }
                    }
                }
            }
        }

        setProgressStyle();

        // G/M and brightness are read from the same areType-suffixed keys as the slider; G/M
        // defaults to 0 here.
        int mgValue = EasySP.init(getActivity()).getInt("cct_mg-" + areType, 0);
        lum = (byte) EasySP.init(getActivity()).getInt("cct_lum-" + areType, 1);
        mg = (byte) mgValue;
        mDataBinding.diagramControlCctColorTemEdit.setText(saturation / 100 + "");


        // A preset applied before the view existed takes priority over stored state and binds to
        // the current groupId; otherwise state loads from the device record or EasySP.
        if (itemCCT4Preset != null) {
            applyItemCctFields(itemCCT4Preset);
            boundDeviceId = DiagramControlDeviceContext.groupId;
            if (isValidCctValue(itemCCT4Preset.getCCT())) {
                mDataBinding.diagramControlCctColorTemEdit.setText(itemCCT4Preset.getCCT() / 100 + "");
            }

        } else {
            loadStateFromDeviceStorage();
        }
        // Values are pushed into the widgets before setListeners runs, so these initial setText
        // and setProgress calls fire no watcher and send nothing.
        applySliderValuesToUi();

        setListeners();
        initList();
    }

    private void setProgressStyle() {
        // An empty skin name selects the base track colour; any skin uses the "_night" track
        // variant, while the remaining colours match in both cases.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramControlCctLightSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA)
                    , ContextCompat.getColor(mContext, R.color.newUiColor5E70EA), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA));
            mDataBinding.diagramControlCctMgSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93), ContextCompat.getColor(mContext, R.color.newUiColorF20DF2)
                    , Color.WHITE, ContextCompat.getColor(mContext, R.color.newUiColor1EF41D));
        } else {
            mDataBinding.diagramControlCctLightSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA)
                    , ContextCompat.getColor(mContext, R.color.newUiColor5E70EA), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA));
            mDataBinding.diagramControlCctMgSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night), ContextCompat.getColor(mContext, R.color.newUiColorF20DF2)
                    , Color.WHITE, ContextCompat.getColor(mContext, R.color.newUiColor1EF41D));
        }
    }

    private void initList() {
        // Chips scroll horizontally; their width is set later from the row width once the data
        // arrives.
        cctDeviceModelAdapter = new DiagramControlCctModelAdapter(mContext, 0);
        mDataBinding.diagramControlCctZDeviceModelRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.diagramControlCctZDeviceModelRecycler.setAdapter(cctDeviceModelAdapter);
        // Selecting a chip deselects all others and moves the arc to its temperature; e.g. "4500"
        // on scale 0 with a 2500 K start gives (4500-2500)/100 = 20. progressChanged(20, true)
        // then updates the edit, persists and sends as a touch would. A blank temperature only
        // changes the selection.
        cctDeviceModelAdapter.setOnClickItemListener((position, beans) -> {
            for (LightDeviceCctModeBean.DataChild deviceModel : cctDeviceModelAdapter.getDataList()) {
                deviceModel.setSelected(false);
            }
            isDeviceModel = true;
            beans.setSelected(true);
            String temperature = beans.getTemperature();
            if (!StringUtil.isBlank(temperature)) {
                int pro = 0;
                if (areType == 0) {
                    pro = (Integer.parseInt(temperature) - cctMinKelvin) / 100;
                } else if (areType == 1) {
                    pro = (Integer.parseInt(temperature) - 2700) / 100;
                } else if (areType == 2) {
                    pro = (Integer.parseInt(temperature) - (changeDateBean.getChangeStart())) / 100;
                }
                mDataBinding.diagramControlCctAreSeek.setProgress(pro);
                progressChanged(pro, true);
            }
            cctDeviceModelAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // Resets the view model's mode counter before requesting chip modes for deviceTypeName.
        if (mViewModel != null) {
            mViewModel.lightDeviceModeCount = 0;
            mViewModel.getLightDeviceModeForDiagramControl(deviceTypeName, false);
        }

        mViewModel.addPresetLiveData.observe(this, jsonBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });

        // A value of 5 calls MeshApp.outLog and closes the screen; other values are ignored here.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });

        // Each delivery replaces the whole chip list; an empty list hides the chip row.
        mViewModel.lightDeviceCctModeBeanMediatorLiveData.observe(this, lightDeviceCctModeBean -> {
            deviceModelBeas.clear();
            deviceModelBeas.addAll(lightDeviceCctModeBean.getData());
            if (deviceModelBeas.isEmpty()) {
                mDataBinding.diagramControlCctZDeviceModelLayout.setVisibility(View.GONE);
            } else {
                mDataBinding.diagramControlCctZDeviceModelLayout.setVisibility(View.VISIBLE);
                applyCctDeviceModelItemWidthAndRefresh();
            }
        });
    }


    /**
     * 布局完成后按 5 等分设置 item 宽度，让色温配置方案行整体占满
     */
    private void applyCctDeviceModelItemWidthAndRefresh() {
        // Before the first layout the row width is 0, so sizing is posted until after layout; e.g.
        // a 1000 px row gives 200 px chips, five across.
        View row = mDataBinding.diagramControlCctZDeviceModelLayout;
        int w = row.getWidth();
        if (w <= 0) {
            row.post(() -> {
                int ww = row.getWidth();
                if (ww > 0 && cctDeviceModelAdapter != null) {
                    cctDeviceModelAdapter.itemWidth = ww / 5f;
                    cctDeviceModelAdapter.refreshAdapter(deviceModelBeas);
                }
            });
        } else {
            cctDeviceModelAdapter.itemWidth = w / 5f;
            cctDeviceModelAdapter.refreshAdapter(deviceModelBeas);
        }
    }

    /**
     * Tracks visibility for setSaturation. When the page becomes visible, it reloads state if
     * groupId changed since the last load and then refreshes the widgets.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isVisible = visible;
        if (visible && mDataBinding != null && mDataBinding.diagramControlCctAreSeek != null) {
            if (DiagramControlDeviceContext.groupId != boundDeviceId) {
                loadStateFromDeviceStorage();
            }
            setDefault();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In synch mode 1 the resume refresh is skipped; otherwise setDefault reapplies stored
        // state and the send gate.
        if (DiagramControlDeviceContext.synch != 1) {
            setDefault();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the layout listener and any pending send stops either from running against a
        // view that no longer exists.
        if (mDataBinding != null && cctKeyboardVisibilityListener != null) {
            mDataBinding.getRoot().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(cctKeyboardVisibilityListener);
            cctKeyboardVisibilityListener = null;
        }
        wasCctKeyboardVisible = false;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }

    /**
     * Written only by setUserVisibleHint and starts false; setSaturation sends nothing until the
     * page has been reported visible.
     */
    private boolean isVisible;

    /**
     * 应用预设的色温参数并刷新界面
     */
    public void setPresetValue(ItemCCT cct, boolean isPass) {
        // Stores the preset with a fresh timestamp and writes it to the device record before its
        // fields are applied. An invalid CCT keeps the current min and saturation, and a GM of
        // Integer.MIN_VALUE keeps mg; e.g. CCT 5600 on scale 0 with a 2500 K start gives min 31.
        itemCCT4Preset = cct;
        itemCCT4Preset.setTime(System.currentTimeMillis());
        updateDeviceOrGroupParams();
        int cctValue = cct.getCCT();
        if (isValidCctValue(cctValue)) {
            if (areType == 2) {
                min = (cctValue - (changeDateBean.getChangeStart())) / 100;
            } else {
                min = (cctValue - (areType == 0 ? cctMinKelvin : 2700)) / 100;
            }
            saturation = (short) cctValue;
        }
        lum = (byte) cct.getINT();
        if (cct.getGM() != Integer.MIN_VALUE) {
            // Maps GM −10..10 onto the 0–100 slider; e.g. GM -2 gives mg 40.
            mg = (byte) (cct.getGM() * 5 + 50);
        }
        boundDeviceId = DiagramControlDeviceContext.groupId;
        this.isPass = isPass;
        // Setting the edit text runs its watcher, which recomputes min and schedules a send, so
        // applying a preset reaches the mesh through that path.
        if (mDataBinding != null && isValidCctValue(cctValue)) {
            mDataBinding.diagramControlCctColorTemEdit.setText(cctValue / 100 + "");
        }

        setDefault();
    }

    /**
     * 设置默认值
     */
    public void setDefault() {
        // Reloads only for a group switch without a pending preset. The send gate is then set: a
        // preset forces sending with no throttle wait, and in switch mode the first synch-mode
        // load suppresses one send.
        if (!isPass && DiagramControlDeviceContext.groupId != boundDeviceId) {
            loadStateFromDeviceStorage();
        }
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else if (DiagramControlDeviceContext.isSwitch) {
            if (DiagramControlDeviceContext.synch == 1 && DiagramControlDeviceContext.fristLoad) {
                DiagramControlDeviceContext.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }
        // Keeps the step index inside the scale: scale 1 caps at 38, scale 0 clamps to 0..steps
        // (0..60 for 2500–8500), and scale 2 caps at the custom range's steps.
        if (areType == 1) {
            if (min > 38) {
                min = 38;
            }
        } else if (areType == 0) {
            min = Math.max(0, Math.min((cctMaxKelvin - cctMinKelvin) / 100, min));
        } else if (areType == 2) {
            if (changeDateBean != null && min > (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100) {
                min = (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100;
            }
        }
        applySliderValuesToUi();
    }

    /**
     * Writes the fields into both sliders and both edits; the edit setText calls fire their
     * watchers once listeners exist. Widget errors are printed rather than thrown.
     */
    private void applySliderValuesToUi() {
        if (mDataBinding == null) {
            return;
        }
        try {
            mDataBinding.diagramControlCctAreSeek.setProgress(min);
            mDataBinding.diagramControlCctMgSeek.setProgress(mg);
            mDataBinding.diagramControlCctLightSeek.setProgress(lum);
            mDataBinding.diagramControlCctMgEdit.setText(getGMStr(mg));
            mDataBinding.diagramControlCctLightEdit.setText(String.valueOf(lum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadForDeviceSwitch() {
        // Drops any preset binding so the state of the newly selected device is loaded from
        // storage.
        isPass = false;
        loadStateFromDeviceStorage();
    }

    /**
     * 开关开启时补发当前色温状态
     */
    public void flushMeshState() {
        // Resends the current state only while the switch is on, bypassing the send gate and the
        // 300 ms throttle.
        if (!DiagramControlDeviceContext.isSwitch) {
            return;
        }
        isSend = true;
        lastTime = 0;
        setSaturation();
    }

    private void loadStateFromDeviceStorage() {
        if (getActivity() == null || deviceModeParamsUtils == null) {
            return;
        }
        // A non-positive groupId leaves every field and boundDeviceId unchanged.
        int deviceId = DiagramControlDeviceContext.groupId;
        if (deviceId <= 0) {
            return;
        }
        // Looks up the record for this groupId and scene; stored JSON CCT params win. A missing
        // record, empty params or a parse failure fall back to the EasySP values for the current
        // scale.
        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(deviceId),
                DiagramControlDeviceContext.sceneId);
        if (deviceModeParamsBean != null && !TextUtils.isEmpty(deviceModeParamsBean.getCctParams())) {
            try {
                ItemCCT cct = new Gson().fromJson(deviceModeParamsBean.getCctParams(), ItemCCT.class);
                if (cct != null) {
                    applyItemCctFields(cct);
                    itemCCT4Preset = cct;
                    boundDeviceId = deviceId;
                    if (mDataBinding != null && isValidCctValue(cct.getCCT())) {
                        mDataBinding.diagramControlCctColorTemEdit.setText(cct.getCCT() / 100 + "");
                    }
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        reloadFromEasySp();
        boundDeviceId = deviceId;
    }

    private void applyItemCctFields(ItemCCT cct) {
        // An invalid CCT leaves min and saturation unchanged, while brightness is always taken
        // from the item; e.g. CCT 3500 on scale 1 gives min (3500-2700)/100 = 8.
        int cctValue = cct.getCCT();
        if (isValidCctValue(cctValue)) {
            if (areType == 2 && changeDateBean != null) {
                min = (cctValue - changeDateBean.getChangeStart()) / 100;
            } else {
                min = (cctValue - (areType == 0 ? cctMinKelvin : 2700)) / 100;
            }
            saturation = (short) cctValue;
        }
        lum = (byte) cct.getINT();
        if (cct.getGM() != Integer.MIN_VALUE) {
            mg = (byte) (cct.getGM() * 5 + 50);
        }
    }

    private boolean isValidCctValue(int cctValue) {
        // Integer.MIN_VALUE marks an absent CCT; any other value must lie within the current
        // kelvin bounds, so this depends on initView having set them.
        if (cctValue == Integer.MIN_VALUE) {
            return false;
        }
        return cctValue >= cctMinKelvin && cctValue <= cctMaxKelvin;
    }

    private void reloadFromEasySp() {
        if (getActivity() == null) {
            return;
        }
        // Reads the step index, G/M and brightness stored for the current scale, with defaults 0,
        // 0 and 1.
        min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
        recalculateSaturationFromMin();
        mg = (byte) EasySP.init(getActivity()).getInt("cct_mg-" + areType, 0);
        lum = (byte) EasySP.init(getActivity()).getInt("cct_lum-" + areType, 1);
    }

    private void recalculateSaturationFromMin() {
        // Rebuilds kelvin from the step index and clamps it; e.g. scale 1 with min 40 gives 6700,
        // clamped to 6500.
        if (areType == 2 && changeDateBean != null) {
            saturation = (short) (min * 100 + changeDateBean.getChangeStart());
            if (saturation < changeDateBean.getChangeStart()) {
                saturation = changeDateBean.getChangeStart().shortValue();
            } else if (saturation > changeDateBean.getChangeEnd()) {
                saturation = changeDateBean.getChangeEnd().shortValue();
            }
        } else if (areType == 1) {
            saturation = (short) (min * 100 + 2700);
            if (saturation < 2700) {
                saturation = 2700;
            } else if (saturation > 6500) {
                saturation = 6500;
            }
        } else {
            saturation = (short) (min * 100 + cctMinKelvin);
            if (saturation < cctMinKelvin) {
                saturation = (short) cctMinKelvin;
            } else if (saturation > cctMaxKelvin) {
                saturation = (short) cctMaxKelvin;
            }
        }
    }

    /**
     * Update device/group params, to provide the latest color temperature value GM
     */
    private void updateDeviceOrGroupParams() {
        // Inserts or updates the record keyed by groupId and sceneId, storing itemCCT4Preset as
        // JSON. It needs deviceModeParamsUtils, which initView creates.
        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DiagramControlDeviceContext.groupId),
                DiagramControlDeviceContext.sceneId);
        if (deviceModeParamsBean == null) {
            DeviceModeParamsBean paramsBean = new DeviceModeParamsBean();
            paramsBean.setCctParams(new Gson().toJson(itemCCT4Preset));
            paramsBean.setId(String.valueOf(DiagramControlDeviceContext.groupId));
            paramsBean.setName(DiagramControlDeviceContext.groupName);
            paramsBean.setSceneId(DiagramControlDeviceContext.sceneId);
            //insert
            deviceModeParamsUtils.insert(paramsBean);
        } else {
            deviceModeParamsBean.setCctParams(new Gson().toJson(itemCCT4Preset));
            //update
            deviceModeParamsUtils.update(deviceModeParamsBean);
        }
    }

    public int getCurrentLum() {
        // Masks the byte so the value is returned as 0–255 rather than sign-extended.
        return lum & 0xff;
    }

    public void applyExternalLum(int v, boolean sendToMesh) {
        // Clamps the input to 0–100, e.g. 150 becomes 100, and mirrors it in the slider and edit.
        // It persists unless groupType is 99, and with sendToMesh it sends at once, skipping the
        // throttle.
        lum = (byte) Math.max(0, Math.min(100, v));
        if (mDataBinding != null) {
            mDataBinding.diagramControlCctLightSeek.setProgress(lum);
            mDataBinding.diagramControlCctLightEdit.setText(String.valueOf(lum));
        }
        if (DiagramControlDeviceContext.groupType != 99 && getActivity() != null) {
            EasySP.init(getActivity()).putInt("cct_lum-" + areType, lum);
        }
        if (sendToMesh) {
            isSend = true;
            lastTime = 0;
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    /**
     * Send current GM/lum/CCT to the specified device list.
     */
    public void pushCurrentStateToDevices(FuMeshManager mgr, List<Integer> ids) {
        // Sends nothing when groupType is 99, when no ids are given or when the proxy is
        // disconnected; otherwise the current state goes to every listed id, with GM 0 when the
        // G/M column is hidden.
        if (DiagramControlDeviceContext.groupType == 99 || mgr == null
                || ids == null || ids.isEmpty() || !mgr.isProxyConnected()) {
            return;
        }
        // mg 30 gives 30/5 - 10 = -4; unlike setSaturation, this does not change mg.
        int gm = (mg / 5) - 10;
        if (mgColumnLayout != null && mgColumnLayout.getVisibility() != View.VISIBLE) {
            gm = 0;
        }
        LqCct cctData = LqCct.valueOf(saturation, lum, gm);
        DiagramControlMeshHelper.ctrlCctToDevices(mgr, ids, cctData);
    }

    /**
     * Persist current GM/lum/CCT to local sp for restore on re-entry.
     */
    public void persistCurrentStateToLocalSp() {
        // Stores under the current scale's keys, so switching scales restores that scale's own
        // values.
        if (getActivity() == null || DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
        EasySP.init(getActivity()).putInt("cct_mg-" + areType, mg);
        EasySP.init(getActivity()).putInt("cct_lum-" + areType, lum);
    }

    /**
     * Build current CCT state.
     */
    public ItemCCT buildCurrentItemCct() {
        // Builds an item from the current fields with no side effects; GM is 0 when the G/M column
        // is hidden.
        int gm = (mg / 5) - 10;
        if (mgColumnLayout != null && mgColumnLayout.getVisibility() != View.VISIBLE) {
            gm = 0;
        }
        return new ItemCCT(saturation, gm, lum);
    }

    /**
     * 发送色温设备数据
     */
    private void setSaturation() {
        // Gates in order: groupType 99, the per-device send check, isSend, proxy connection (which
        // shows a toast), then page visibility. A failing gate sends nothing and leaves stored
        // state untouched.
        if (DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        if (!DiagramControlDeviceContext.canSendMesh(boundDeviceId)) return;
        if (!isSend) return;

        if (!fuMeshManager.isProxyConnected()) {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            return;
        }
        if (!isVisible) return;
        lastTime = System.currentTimeMillis();

        // With the G/M column hidden, mg is reset to neutral 50 so GM goes out as 0.
        if (mgColumnLayout.getVisibility() != View.VISIBLE) {
            mg = 50;
        }
        byte[] headBytes = "4".getBytes();
        String hex3 = HexUtil.encodeHexStr(headBytes);
        Log.e("22", "======发送数据==CCT====headBytes==" + hex3);
        Log.e("22", "=====saturation===saturation=====" + saturation);
        Log.e("22", "=====saturation===lum=====" + lum);
        Log.e("22", "=====saturation===mg=====" + mg);
        // The preset item is created on first send; afterwards it mirrors the last sent state,
        // which is also written to the device record.
        if (itemCCT4Preset == null) {
            itemCCT4Preset = new ItemCCT();
        }
        itemCCT4Preset.setCCT(this.saturation);
        itemCCT4Preset.setINT(this.lum);
        itemCCT4Preset.setGM((mg / 5) - 10);
        itemCCT4Preset.setTime(System.currentTimeMillis());
        updateDeviceOrGroupParams();
        int gm = (mg / 5) - 10;

        LogUtils.log(LogUtils.Type.D, "Test->", "写入CCT数据1次-ctrlCct-" + DiagramControlDeviceContext.groupId + "-" +
                "S:" + saturation + "-" + "L:" + lum + "-" + "G:" + gm);

        // The command carries kelvin, brightness and GM; after it, the same state is saved to
        // EasySP and the tool bridge is told.
        LqCct cctData = LqCct.valueOf(saturation, lum, gm);
        DiagramControlMeshHelper.ctrlCct(fuMeshManager, DiagramControlDeviceContext.groupId, cctData);
        persistCurrentStateToLocalSp();
        DiagramControlToolBridge.notifyToolStateChanged(this);
    }

    private String getGMStr(int mg) {
        // Converts the slider position to the GM shown in the edit; e.g. 30 gives "-4" and 100
        // gives "10".
        return String.valueOf((mg - 50) / 5);
    }

    private long lastDownTime;
    /**
     * Only records a tracking event per field on ACTION_DOWN; returning false lets each EditText
     * handle the touch as usual.
     */
    private final View.OnTouchListener editOnClickListener = (v, motionEvent) -> {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (R.id.diagramControlCctCenterEdit == v.getId() || R.id.diagramControlCctColorTemEdit == v.getId()) {
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlCctAreSeek, "-色温数值", false);
            }
            if (R.id.diagramControlCctLightEdit == v.getId()) {
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlCctAreSeek, "-亮度数值", false);
            }
            if (R.id.diagramControlCctMgEdit == v.getId()) {
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlCctAreSeek, "-G/M数值", false);
            }
        }
        return false;
    };

    private void setListeners() {
        mDataBinding.diagramControlCctSavePreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the save-preset dialog unless groupType is 99.
                setName();
            }
        });
        mDataBinding.diagramControlCctSeekSubIv.setOnClickListener(v -> {
            // A manual step ends the chip selection so no chip stays highlighted for a value it no
            // longer matches.
            if (isDeviceModel) {
                isDeviceModel = false;
                for (LightDeviceCctModeBean.DataChild deviceModel : cctDeviceModelAdapter.getDataList()) {
                    deviceModel.setSelected(false);
                }
                cctDeviceModelAdapter.notifyDataSetChanged();
            }
            isSend = true;
            TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlCctSeekSubIv, "-色温调节减", false);
            // At step 0 nothing changes or sends. Otherwise a step down on scale 1 from min 10
            // gives 9, i.e. 3600 K shown as "36", sent immediately and again after 300 ms.
            if (min > 0) {
                min = min - 1;
                if (areType == 0) {
                    saturation = (short) (min * 100 + cctMinKelvin);
                } else if (areType == 1) {
                    saturation = (short) (min * 100 + 2700);
                } else if (areType == 2) {
                    saturation = (short) (min * 100 + (changeDateBean.getChangeStart()));
                }
                mDataBinding.diagramControlCctColorTemEdit.setText(saturation / 100 + "");
                fuMeshManager.setCtrlFrequency(0);
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                try {
                    mDataBinding.diagramControlCctAreSeek.setProgress(min);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
                }
            }
        });

        mDataBinding.diagramControlCctCenterEdit.setOnClickListener(v -> showCctInputKeyboard());
        // A press inside the center edit's screen rectangle is consumed and opens the keyboard on
        // release; other presses return false so the arc handles the drag.
        mDataBinding.diagramControlCctAreSeek.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Rect centerRect = new Rect();
                mDataBinding.diagramControlCctCenterEdit.getGlobalVisibleRect(centerRect);
                isCctCenterTouch = centerRect.contains(
                        (int) event.getRawX(), (int) event.getRawY());
                return isCctCenterTouch;
            }
            if (!isCctCenterTouch) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isCctCenterTouch = false;
                showCctInputKeyboard();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                isCctCenterTouch = false;
            }
            return true;
        });


        mDataBinding.diagramControlCctSeekAddIv.setOnClickListener(v -> {
            if (isDeviceModel) {
                isDeviceModel = false;
                for (LightDeviceCctModeBean.DataChild deviceModel : cctDeviceModelAdapter.getDataList()) {
                    deviceModel.setSelected(false);
                }
                cctDeviceModelAdapter.notifyDataSetChanged();
            }
            isSend = true;
            TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlCctSeekAddIv, "-色温调节加", false);
            // Upper step limits: the kelvin range's step count for areType 0, 38 for areType 1, the
            // custom range's step count for areType 2.
            boolean r = (areType == 0 && min < (cctMaxKelvin - cctMinKelvin) / 100) || (areType == 1 && min < 38) || (areType == 2 && min < (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100);
            // At the upper step limit the press does nothing; otherwise the step is applied,
            // shown, sent immediately and again after 300 ms, then persisted.
            if (!r) {
                return;
            }
            min = min + 1;

            if (areType == 0) {
                saturation = (short) (min * 100 + cctMinKelvin);
            } else if (areType == 1) {
                saturation = (short) (min * 100 + 2700);
            } else if (areType == 2) {
                saturation = (short) (min * 100 + (changeDateBean.getChangeStart()));
            }
            mDataBinding.diagramControlCctColorTemEdit.setText(saturation / 100 + "");
            fuMeshManager.setCtrlFrequency(0);
            handler.removeCallbacks(runnable);
            runnable.run();
            handler.postDelayed(runnable, 300);
            try {
                mDataBinding.diagramControlCctAreSeek.setProgress(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (DiagramControlDeviceContext.groupType != 99) {
                EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
            }
        });

        mDataBinding.diagramControlCctAreSeek.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            @Override
            public void onStartTrackingTouch(boolean isTouch) {
                // Passes 100 to setCtrlFrequency while the arc is being dragged; release passes 0
                // again.
                fuMeshManager.setCtrlFrequency(100);
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onProgressChanged(float progress, float max, boolean isTouch) {
                // A touch-driven change ends the chip selection; programmatic changes keep it.
                if (isTouch && isDeviceModel) {
                    isDeviceModel = false;
                    for (LightDeviceCctModeBean.DataChild deviceModel : cctDeviceModelAdapter.getDataList()) {
                        deviceModel.setSelected(false);
                    }
                    cctDeviceModelAdapter.notifyDataSetChanged();
                }
                progressChanged(progress, isTouch);
            }

            @Override
            public void onStopTrackingTouch(boolean isTouch) {
                // Only touch releases persist and send; the final value is sent now and again at
                // 300 ms and 600 ms.
                if (!isTouch) return;

                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
                }
                fuMeshManager.setCtrlFrequency(0);
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(DiagramControlCctFragment.this, mDataBinding.diagramControlCctAreSeek, "-色温弧形控制", false);
            }

            @Override
            public void onSingleTapUp() {
                // A tap sends at once unless a send happened within the last 300 ms, in which case
                // it posts one delayed send.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }

                TrackTools.CustromTrackViewOnClick(DiagramControlCctFragment.this, mDataBinding.diagramControlCctAreSeek, "-色温弧形控制", false);
            }
        });

        mDataBinding.diagramControlCctColorTemEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than two digits sets saturation to the range start and shows the minimum
                // as a hint. Out-of-range values are replaced, which reruns this watcher with the
                // clamped text, hence the early returns.
                if (s.length() < 2) {
                    saturation = (short) cctMinKelvin;
                    mDataBinding.diagramControlCctColorTemEdit.setHint(String.valueOf(getCctDisplayMin()));
                } else {
                    int colorTemp = Integer.parseInt(s.toString());
                    if (colorTemp < getCctDisplayMin()) {
                        s.replace(0, s.length(), String.valueOf(getCctDisplayMin()));
                        return;
                    }
                    if (colorTemp > getCctDisplayMax()) {
                        s.replace(0, s.length(), String.valueOf(getCctDisplayMax()));
                        return;
                    }
                    // The edit shows hundreds of kelvin; e.g. "45" gives 4500 K and, with a 2500 K
                    // start, min (4500-2500)/100 = 20.
                    saturation = (short) (colorTemp * 100);
                    min = (saturation - cctMinKelvin) / 100;
                    try {
                        mDataBinding.diagramControlCctAreSeek.setProgress(min);
                        if (DiagramControlDeviceContext.groupType != 99) {
                            EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                mDataBinding.diagramControlCctColorTemEdit.setSelection(s.length());
                // Every accepted edit ends in a throttled send: immediately when the last send is
                // over 300 ms old, otherwise 300 ms later.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }

        });


        mDataBinding.diagramControlCctMgSeek.setOnProgressChangeListener(new MyVerticalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyVerticalRoundProgressBar seek, float progress, boolean isTouch) {
                // With isTouch true, the progress value is persisted and a send runs now and at
                // 300 ms and 600 ms. Otherwise mg takes the progress, the edit mirrors it and a
                // throttled send is scheduled.
                if (isTouch) {
                    if (DiagramControlDeviceContext.groupType != 99) {
                        EasySP.init(getActivity()).putInt("cct_mg-" + areType, (int) progress);
                    }
                    fuMeshManager.setCtrlFrequency(0);
                    handler.removeCallbacks(runnable);
                    runnable.run();
                    handler.postDelayed(runnable, 300);
                    handler.postDelayed(runnable, 600);
                    TrackTools.CustromTrackViewOnClick(DiagramControlCctFragment.this, mDataBinding.diagramControlCctMgSeek, "-G/M滑动条", false);

                } else {
                    fuMeshManager.setCtrlFrequency(100);
                    if (System.currentTimeMillis() - lastDownTime < 200) {
                        handler.removeCallbacks(runnable);
                    }
                    isSend = true;
                    mg = (byte) progress;
                    mDataBinding.diagramControlCctMgSeek.setProgress(mg);
                    mDataBinding.diagramControlCctMgEdit.setText(getGMStr(mg));
                    DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
                }
            }
        });

        mDataBinding.diagramControlCctMgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sValue = mDataBinding.diagramControlCctMgEdit.getText().toString().trim();
                // An empty field becomes "0", which reruns this watcher; a leading zero such as
                // "05" is removed first and the rerun handles the rest.
                if (TextUtils.isEmpty(sValue)) {
                    s.append("0");
                } else {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                        return;
                    }
                    try {
                        Integer gmValue = DiagramControlSeekEditHelper.parseSignedInt(sValue);
                        if (gmValue == null) {
                            return;
                        }
                        // Out-of-range input is rewritten, e.g. "15" becomes "10", and the rerun
                        // applies it; in-range -4 gives mg -4*5+50 = 30.
                        int visual = Math.max(-10, Math.min(10, gmValue));
                        if (visual != gmValue) {
                            mDataBinding.diagramControlCctMgEdit.setText(String.valueOf(visual));
                            return;
                        }
                        mg = (byte) (visual * 5 + 50);
                        DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlCctMgEdit);
                        try {
                            mDataBinding.diagramControlCctMgSeek.setProgress(mg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (DiagramControlDeviceContext.groupType != 99) {
                            EasySP.init(getActivity()).putInt("cct_mg-" + areType, mg);
                        }

                        handler.removeCallbacks(runnable);
                        if (System.currentTimeMillis() - lastTime < 300) {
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

        mDataBinding.diagramControlCctLightSeek.setOnProgressChangeListener(new MyVerticalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyVerticalRoundProgressBar seek, float progress, boolean isTouch) {
                // Mirrors the G/M slider logic for brightness and also sends the brightness to the
                // tool bridge as a preview in both branches.
                if (isTouch) {
                    if (DiagramControlDeviceContext.groupType != 99) {
                        EasySP.init(getActivity()).putInt("cct_lum-" + areType, (int) progress);
                    }
                    fuMeshManager.setCtrlFrequency(0);
                    handler.removeCallbacks(runnable);
                    runnable.run();
                    handler.postDelayed(runnable, 300);
                    handler.postDelayed(runnable, 600);
                    DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlCctFragment.this,
                            (int) progress);
                    TrackTools.CustromTrackViewOnClick(DiagramControlCctFragment.this, mDataBinding.diagramControlCctLightSeek, "-亮度滑动条", false);
                } else {
                    fuMeshManager.setCtrlFrequency(100);
                    if (System.currentTimeMillis() - lastDownTime < 200) {
                        handler.removeCallbacks(runnable);
                    }
                    isSend = true;
                    lum = (byte) progress;
                    mDataBinding.diagramControlCctLightEdit.setText(String.valueOf(lum));
                    DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlCctFragment.this,
                            lum & 0xff);
                    DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
                }
            }
        });

        mDataBinding.diagramControlCctLightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sValue = mDataBinding.diagramControlCctLightEdit.getText().toString().trim();
                // An empty field becomes "0"; input outside 0–100 is rewritten, e.g. "250" becomes
                // "100", and the rerun of this watcher applies the clamped value.
                if (TextUtils.isEmpty(sValue)) {
                    s.append("0");
                } else {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    Integer lumValue = DiagramControlSeekEditHelper.parseSignedInt(sValue);
                    if (lumValue == null) {
                        return;
                    }
                    int visual = Math.max(0, Math.min(100, lumValue));
                    if (visual != lumValue) {
                        mDataBinding.diagramControlCctLightEdit.setText(String.valueOf(visual));
                        return;
                    }
                    lum = (byte) visual;
                    try {
                        mDataBinding.diagramControlCctLightSeek.setProgress(lum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlCctFragment.this,
                            lum & 0xff);
                    DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlCctLightEdit);
                    if (DiagramControlDeviceContext.groupType != 99) {
                        EasySP.init(getActivity()).putInt("cct_lum-" + areType, lum);
                    }

                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
            }
        });

        mDataBinding.diagramControlCctColorTemEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus puts the cursor at the end; losing it clamps the typed value into
            // range and sends.
            if (hasFocus) {
                mDataBinding.diagramControlCctColorTemEdit.setSelection(mDataBinding.diagramControlCctColorTemEdit.getText().toString().length());
            } else {
                validateAndSendCctInput();
            }
        });

        mDataBinding.diagramControlCctMgEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlCctMgEdit);
            } else {
                // Leaving an empty G/M field writes "0", whose watcher sets neutral G/M, before
                // the throttled send.
                if (TextUtils.isEmpty(mDataBinding.diagramControlCctMgEdit.getText().toString().trim())) {
                    mDataBinding.diagramControlCctMgEdit.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.diagramControlCctLightEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlCctLightEdit);
            } else {
                if (TextUtils.isEmpty(mDataBinding.diagramControlCctLightEdit.getText().toString().trim())) {
                    mDataBinding.diagramControlCctLightEdit.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.diagramControlCctLightEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The IME send action triggers a throttled send; returning false still lets the
            // default action handling run.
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

        // All four edits share the tracking listener, which never consumes the touch.
        mDataBinding.diagramControlCctCenterEdit.setOnTouchListener(editOnClickListener);
        mDataBinding.diagramControlCctColorTemEdit.setOnTouchListener(editOnClickListener);
        mDataBinding.diagramControlCctLightEdit.setOnTouchListener(editOnClickListener);
        mDataBinding.diagramControlCctMgEdit.setOnTouchListener(editOnClickListener);
        observeCctKeyboardVisibility();
    }

    private void updateSaturationFromMin() {
        // Unlike recalculateSaturationFromMin, this does not clamp; callers keep min inside the
        // scale's step count.
        if (areType == 0) {
            saturation = (short) (min * 100 + cctMinKelvin);
        } else if (areType == 1) {
            saturation = (short) (min * 100 + 2700);
        } else if (areType == 2) {
            saturation = (short) (min * 100 + (changeDateBean.getChangeStart()));
        }
    }

    private int getCctDisplayMin() {
        // Display bound in hundreds of kelvin; e.g. 2700 K gives 27.
        return cctMinKelvin / 100;
    }

    private int getCctDisplayMax() {
        return cctMaxKelvin / 100;
    }

    private void showCctInputKeyboard() {
        // Focuses the CCT edit and asks the input method to show the keyboard; with no input
        // method service nothing is shown.
        EditText editText = mDataBinding.diagramControlCctColorTemEdit;
        editText.performClick();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    private void observeCctKeyboardVisibility() {
        View cctRoot = mDataBinding.getRoot();
        wasCctKeyboardVisible = false;
        // Treats the keyboard as shown when hidden height exceeds 15% of the root height. A change
        // from shown to hidden while the CCT edit has focus validates and sends, covering a
        // keyboard dismissed without focus moving.
        cctKeyboardVisibilityListener = () -> {
            android.graphics.Rect r = new android.graphics.Rect();
            cctRoot.getWindowVisibleDisplayFrame(r);
            int screenHeight = cctRoot.getRootView().getHeight();
            if (screenHeight <= 0) {
                return;
            }
            // E.g. a 2000 px root with a 1400 px visible frame gives 600 > 300, so the keyboard
            // counts as shown.
            int keypadHeight = screenHeight - r.height();
            boolean isKeyboardVisible = keypadHeight > screenHeight * 0.15f;
            if (wasCctKeyboardVisible && !isKeyboardVisible
                    && mDataBinding.diagramControlCctColorTemEdit.hasFocus()) {
                validateAndSendCctInput();
            }
            wasCctKeyboardVisible = isKeyboardVisible;
        };
        cctRoot.getViewTreeObserver().addOnGlobalLayoutListener(cctKeyboardVisibilityListener);
    }

    private void validateAndSendCctInput() {
        String sValue = mDataBinding.diagramControlCctColorTemEdit.getText().toString().trim();
        // An empty field counts as 0 and is clamped to the minimum, e.g. 25 for 2500–8500.
        // Rewriting the text runs the watcher, which updates saturation and min before this
        // throttled send.
        int colorTemp = Integer.parseInt(TextUtils.isEmpty(sValue) ? "0" : sValue);
        int displayMin = getCctDisplayMin();
        int displayMax = getCctDisplayMax();
        int clamped = Math.max(displayMin, Math.min(displayMax, colorTemp));
        if (clamped != colorTemp) {
            mDataBinding.diagramControlCctColorTemEdit.setText(String.valueOf(clamped));
        }
        handler.removeCallbacks(runnable);
        if (System.currentTimeMillis() - lastTime < 300) {
            handler.postDelayed(runnable, 300);
        } else {
            runnable.run();
        }
    }

    private void progressChanged(float progress, boolean isTouch) {
        // The float progress is truncated to a step index; the colour preview goes to the host
        // activity for every change, touch or not.
        min = (int) progress;
        updateSaturationFromMin();
        LogUtils.log(LogUtils.Type.D, "Test->", saturation + "-" + isTouch);
        int[] arr = Utils.caluateCCT(saturation);
        DiagramControlFragmentHost host = getFragmentHost();
        if (host != null) {
            host.onToolColorPreview(arr[0], arr[1], arr[2]);
        }

        // Only touch changes update the edit, re-enable sending, schedule a throttled send and
        // persist the step index.
        if (isTouch) {
            mDataBinding.diagramControlCctColorTemEdit.setText(saturation / 100 + "");
            isSend = true;
            handler.removeCallbacks(runnable);
            DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
            if (DiagramControlDeviceContext.groupType != 99) {
                EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
            }
        }
    }

    /**
     * Returns null when the activity does not implement the host interface, so previews are then
     * skipped.
     */
    @Nullable
    private DiagramControlFragmentHost getFragmentHost() {
        if (getActivity() instanceof DiagramControlFragmentHost) {
            return (DiagramControlFragmentHost) getActivity();
        }
        return null;
    }
    /**
     * Custom range parsed from the "cct_change" entry in initView; scale 2 reads its start and end
     * for every step and clamp.
     */
    FunctionBean.DataBean changeDateBean;


    public void setName() {
        if (DiagramControlDeviceContext.groupType != 99) {
            savePresetDialog();
        }
    }

    /**
     * 保存预设对话框
     */
    private void savePresetDialog() {
        // An empty name shows a toast and saves nothing; otherwise the current state is sent to
        // the view model, and its success observer shows the save toast.
        new DiagramInputEditTextDialog(mContext)
                .setTipsRes(R.mipmap.newui_ic_tips_save)
                .setTitle(getString(R.string.save_preset))
                .setContentHint(getString(R.string.dialog_mess_preset))
                .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(String sceneName) {
                        if (TextUtils.isEmpty(sceneName)) {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                        } else {
                            if (DiagramControlDeviceContext.groupType != 99) {
                                HashMap params = new HashMap<>();

                                // For deviceType 0 the function id is the stored userId followed
                                // by "1"; otherwise the id from the arguments is used.
                                if (DiagramControlDeviceContext.deviceType == 0) {
                                    params.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "1");
                                } else {
                                    params.put("devTypeFunctionId", devTypeFunctionId);
                                }
                                params.put("presetName", sceneName);
                                Gson gson = new Gson();
                                // Converts the slider position to GM, giving 0 when the G/M column
                                // is hidden; e.g. mg 70 gives 4.
                                int gm = mgColumnLayout.getVisibility() != View.VISIBLE ? 0 : (mg - 50) / 5;
                                String presetJson = gson.toJson(new ItemCCT(saturation, gm, lum));

                                // For deviceType 0, a "nodes" object counting each name in
                                // listName is added; e.g. ["A","A","B"] gives {"A":2,"B":1}. On a
                                // JSON failure the plain preset JSON is kept.
                                if (DiagramControlDeviceContext.deviceType == 0) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(presetJson);
                                        JSONObject nodesObject = new JSONObject();
                                        List<String> nameList = DiagramControlDeviceContext.listName;
                                        for (String name : nameList) {
                                            int counter = 0;
                                            for (String value : nameList) {
                                                if (TextUtils.equals(name, value)) {
                                                    counter++;
                                                }
                                            }
                                            nodesObject.put(name, counter);
                                        }
                                        jsonObject.put("nodes", nodesObject);
                                        presetJson = jsonObject.toString();
                                    } catch (Exception ignore) {
                                    }
                                }
                                params.put("presetVal", presetJson);
                                LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + new Gson().toJson(params));
                                mViewModel.addPreset(params);
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                })
                .show();
    }


    /**
     * Holds the last applied or sent CCT state. Applying a preset sets it and setSaturation
     * updates it, and it is written to the device record and restored from there.
     */
    private ItemCCT itemCCT4Preset;
}
