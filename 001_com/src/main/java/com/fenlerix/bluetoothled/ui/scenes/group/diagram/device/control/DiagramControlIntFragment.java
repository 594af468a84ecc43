/*
 * Drives one brightness value, lum, from a vertical slider and a numeric text field, mirrors it in
 * the UI and sends it over the mesh as an LqCct whose only non-zero argument is lum. State is kept
 * per device: lum is loaded from the DeviceModeParamsUtils record for
 * DiagramControlDeviceContext.groupId and sceneId, trying CCT params first, then INT params, then
 * the shared "cct_int" preference. boundDeviceId records which device lum belongs to, so the
 * visibility, resume and preset callbacks reload only when the selected device changes. Every send
 * goes through runnable, which stamps lastTime and calls setSaturation; setSaturation also writes
 * the value back to the device record. When groupType is 99, no mesh send and no preference write
 * happens.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.lq.LqCct;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlIntBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMeshHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

@PageId("INT控制页面")
public class DiagramControlIntFragment extends BaseMvvmFragment<FragmentDiagramControlIntBinding, HSIFViewModel> {
    //当前回显的ITEM
    private ItemINT itemINT4Preset;

    private DeviceModeParamsUtils deviceModeParamsUtils;
    private String devTypeFunctionId;
    private FuMeshManager fuMeshManager;
    /**
     * Brightness held in a byte; applyExternalLum clamps it to 0–100, and the text watcher caps
     * typed values at 100.
     */
    private byte lum;
    private boolean isPass;
    /**
     * Updated only by setUserVisibleHint and false by default, so setSaturation sends nothing
     * until that callback has reported the page visible.
     */
    private boolean isVisible;
    private boolean isSend = true;
    /**
     * lastTime is the moment runnable last ran; the 300 ms debounce windows measure from it, and
     * resetting it to 0 makes the next edit send at once.
     */
    private long lastDownTime, lastTime;
    /**
     * True while applySliderValuesToUi writes into the views, so the text watcher ignores its own
     * programmatic setText.
     */
    private boolean isUiRefresh;
    /**
     * -1 matches no loaded device, since loadStateFromDeviceStorage returns early for ids <= 0;
     * the first visibility check therefore reloads. It is also passed to canSendMesh in
     * setSaturation.
     */
    private int boundDeviceId = -1;
    private Handler handler;
    /**
     * One shared instance, so a single removeCallbacks cancels every pending post of it, including
     * the repeats scheduled on slider release.
     */
    private final Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setSaturation();
    };

    /**
     * The Bundle is empty, so devTypeFunctionId read in initView stays null unless arguments are
     * replaced before the view is built.
     */
    public static DiagramControlIntFragment newInstance() {
        Bundle args = new Bundle();
        DiagramControlIntFragment fragment = new DiagramControlIntFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_int;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        handler = new Handler();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        fuMeshManager = FuMeshManager.getInstance();

        // 检查网络是否创建
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            // Returning here leaves listeners unattached and lum unset, because the activity is
            // closing anyway.
            requireActivity().finish();
            return;
        }

        // A preset delivered through setPresetValue before the view existed takes priority; its
        // value is used without reading storage, and it is bound to the current groupId.
        if (itemINT4Preset != null) {
            lum = (byte) itemINT4Preset.getINT();
            boundDeviceId = DiagramControlDeviceContext.groupId;
        } else {
            // The preference value is only a default; loadStateFromDeviceStorage overwrites it
            // unless groupId is <= 0 or the activity is gone.
            lum = (byte) EasySP.init(getActivity()).getInt("cct_int", 1);
            loadStateFromDeviceStorage();
        }
        applySliderValuesToUi();

        setListeners();
        setProgressStyle();
    }


    @Override
    protected void initData() {
        mViewModel.addPresetLiveData.observe(DiagramControlIntFragment.this, bean -> ToastUitl.showShort(getString(R.string.save_succ)));
        // Network error type 5 logs the user out and closes the activity; other types are ignored
        // here.
        mViewModel.netErre.observe(this, type -> {
            if (type == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });
    }

    /**
     * The same flag drives both isPass and flush, so a preset is sent to the mesh only when isPass
     * is true.
     */
    public void setPresetValue(ItemINT data, boolean isPass) {
        setPresetValue(data, isPass, isPass);
    }

    /**
     * Flush selects between echoing the preset in the UI and also sending it to the mesh
     * immediately.
     */
    public void setPresetValue(ItemINT data, boolean isPass, boolean flush) {
        Log.e("TAG", "setPresetValue: =======itemINT=======" + data);
        if (data != null) {
            itemINT4Preset = data;
            lum = (byte) data.getINT();
            this.isPass = isPass;
            // boundDeviceId is set before setDefault so setDefault sees no device change and does
            // not reload storage over the preset's lum.
            boundDeviceId = DiagramControlDeviceContext.groupId;
            setDefault();
            if (flush) {
                flushMeshState();
            }
        }
    }

    /**
     * Does nothing unless isSwitch is set; it reloads from storage only when groupId differs from
     * the device lum was loaded for, then refreshes the views.
     */
    public void setDefault() {
        if (!DiagramControlDeviceContext.isSwitch) return;
        if (DiagramControlDeviceContext.groupId != boundDeviceId) {
            loadStateFromDeviceStorage();
        }
        applySliderValuesToUi();
    }

    /**
     * Unlike setDefault, this reloads unconditionally, even when isSwitch is false.
     */
    public void reloadForDeviceSwitch() {
        isPass = false;
        loadStateFromDeviceStorage();
        applySliderValuesToUi();
    }

    /**
     * Sends directly rather than posting; lastTime = 0 also means the next typed edit is sent at
     * once instead of being delayed.
     */
    public void flushMeshState() {
        if (!DiagramControlDeviceContext.isSwitch) return;
        isSend = true;
        lastTime = 0;
        setSaturation();
    }

    public int getCurrentLum() {
        // Masking with 0xFF keeps the returned int non-negative even if a value above 127 was
        // stored in the byte.
        return lum & 0xFF;
    }

    public void applyExternalLum(int value, boolean pushMesh) {
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0.
        lum = (byte) Math.max(0, Math.min(100, value));
        applySliderValuesToUi();
        notifyIntPreview(lum);
        if (DiagramControlDeviceContext.groupType != 99 && getActivity() != null) {
            EasySP.init(getActivity()).putInt("cct_int", lum);
        }
        // Cancels any pending throttled send and runs the send synchronously, so the mesh gets
        // exactly this value.
        if (pushMesh) {
            isSend = true;
            lastTime = 0;
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    private void applySliderValuesToUi() {
        if (mDataBinding == null) return;
        isUiRefresh = true;
        try {
            mDataBinding.diagramControlIntLightSeek.setProgress(lum);
            mDataBinding.diagramControlIntLightEdit.setText(String.valueOf(lum));
            // The icon fades with brightness, e.g. lum 40 gives alpha 0.4.
            mDataBinding.diagramControlIntLightChangeIv.setAlpha(lum / 100f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset outside the try so a failing view update cannot leave the text watcher permanently
        // muted.
        isUiRefresh = false;
    }

    /**
     * Leaves lum and boundDeviceId unchanged when there is no activity, no utils or no positive
     * groupId; a record that fails to parse falls through to the next source silently.
     */
    private void loadStateFromDeviceStorage() {
        if (getActivity() == null || deviceModeParamsUtils == null) return;
        int currentDeviceId = DiagramControlDeviceContext.groupId;
        if (currentDeviceId <= 0) return;
        DeviceModeParamsBean bean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(currentDeviceId), DiagramControlDeviceContext.sceneId);
        if (bean != null && !TextUtils.isEmpty(bean.getCctParams())) {
            try {
                ItemINT data = new Gson().fromJson(bean.getCctParams(), ItemINT.class);
                if (data != null) {
                    lum = (byte) data.getINT();
                    itemINT4Preset = data;
                    boundDeviceId = currentDeviceId;
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        // Both the CCT and INT fields are parsed as ItemINT; INT params are used only when CCT
        // params are empty or unusable.
        if (bean != null && !TextUtils.isEmpty(bean.getIntParams())) {
            try {
                ItemINT data = new Gson().fromJson(bean.getIntParams(), ItemINT.class);
                if (data != null) {
                    lum = (byte) data.getINT();
                    itemINT4Preset = data;
                    boundDeviceId = currentDeviceId;
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        // boundDeviceId is set even on this fallback, so later visibility checks do not keep
        // reloading the same device.
        lum = (byte) EasySP.init(getActivity()).getInt("cct_int", 1);
        boundDeviceId = currentDeviceId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded before the view check, so setSaturation's visibility gate works even before the
        // binding exists.
        isVisible = isVisibleToUser;
        if (mDataBinding == null || !isVisibleToUser || mDataBinding.diagramControlIntLightSeek == null) {
            return;
        }
        // Storage is reloaded here whatever isSwitch is, but the views are refreshed only by
        // setDefault, which needs isSwitch; after this load boundDeviceId matches, so setDefault
        // does not reload twice.
        if (DiagramControlDeviceContext.groupId != boundDeviceId) {
            loadStateFromDeviceStorage();
        }
        setDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When synch equals 1, resuming keeps whatever the views currently show.
        if (DiagramControlDeviceContext.synch != 1) {
            setDefault();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the pending 300 ms and 600 ms repeats so they do not fire after the view is
        // gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }

    public void setName() {
        if (DiagramControlDeviceContext.groupType != 99) {
            savePresetDialog();
        }
    }

    private void savePresetDialog() {
        DiagramInputEditTextDialog dialog = new DiagramInputEditTextDialog(mContext);
        dialog.setTipsRes(R.mipmap.newui_ic_tips_save)
                .setTitle(getString(R.string.save_preset))
                .setContentHint(getString(R.string.dialog_mess_preset))
                .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(String value) {
                        // An empty name is rejected with a toast and nothing is posted.
                        if (TextUtils.isEmpty(value)) {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                            return;
                        }
                        if (DiagramControlDeviceContext.groupType != 99) {
                            HashMap<String, Object> map = new HashMap<>();
                            if (DiagramControlDeviceContext.deviceType == 0) {
                                // For deviceType 0, the key is the stored userId string followed
                                // by the character "0", not a numeric sum.
                                map.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "0");
                            } else {
                                map.put("devTypeFunctionId", devTypeFunctionId);
                            }
                            map.put("presetName", value);
                            // The preset value is just the current brightness serialized as an
                            // ItemINT.
                            String json = new Gson().toJson(new ItemINT(lum));
                            // For deviceType 0, a "nodes" entry is added holding, as a string, a
                            // JSON object that maps each name in listName to how often it occurs,
                            // e.g. [A, A, B] gives {"A":2,"B":1}; repeated names overwrite the
                            // same key with the same count. If this fails, the plain ItemINT JSON
                            // is saved.
                            if (DiagramControlDeviceContext.deviceType == 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    JSONObject nodesJson = new JSONObject();
                                    // 统计每个名称出现的次数
                                    for (String a : DiagramControlDeviceContext.listName) {
                                        int count = 0;
                                        for (String b : DiagramControlDeviceContext.listName) {
                                            if (TextUtils.equals(a, b)) {
                                                count++;
                                            }
                                        }
                                        nodesJson.put(a, count);
                                    }
                                    jsonObject.put("nodes", nodesJson.toString());
                                    json = jsonObject.toString();
                                } catch (Exception e) {
                                }
                            }
                            map.put("presetVal", json);
                            LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + new Gson().toJson(map));
                            // On success, the addPresetLiveData observer registered in initData
                            // shows the saved toast.
                            mViewModel.addPreset(map);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).show();
    }

    private void setListeners() {
        mDataBinding.diagramControlIntSavePreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setName();
            }
        });

        mDataBinding.diagramControlIntLightSeek.setOnProgressChangeListener(new MyVerticalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyVerticalRoundProgressBar verticalRoundProgressBar, float rawProgress, boolean isTouchUp) {
                // While dragging, the UI updates on every callback, but the mesh send is left to
                // the throttling helper.
                if (!isTouchUp) {
                    fuMeshManager.setCtrlFrequency(100);//设置低频段,100ms
                    if (System.currentTimeMillis() - lastDownTime < 250) {//拖动间隔小于250ms时取消上次待发送的任务
                        handler.removeCallbacks(runnable);
                    }
                    isSend = true;
                    // The float progress is truncated, e.g. 42.7 becomes 42.
                    lum = (byte) rawProgress;
                    mDataBinding.diagramControlIntLightEdit.setText(String.valueOf(lum));
                    mDataBinding.diagramControlIntLightChangeIv.setAlpha(lum / 100f);
                    notifyIntPreview(lum);
                    // The helper receives the shared runnable and the last send time and decides
                    // when the next send is posted.
                    DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
                } else {
                    if (DiagramControlDeviceContext.groupType != 99) {
                        // The preference stores the truncated release position, the same value lum
                        // holds after the drag.
                        EasySP.init(getActivity()).putInt("cct_int", (int) rawProgress);
                    }
                    fuMeshManager.setCtrlFrequency(0);//设置高频段
                    handler.removeCallbacks(runnable);//移除待发送的任务，立即发送一次
                    // Runs on the calling thread, so the first of the three sends happens inside
                    // this callback, and each run restamps lastTime.
                    runnable.run();
                    handler.postDelayed(runnable, 300);
                    handler.postDelayed(runnable, 600);//调用三次
                    TrackTools.CustromTrackViewOnClick(DiagramControlIntFragment.this, mDataBinding.diagramControlIntLightSeek, "-亮度滑块", false);

                }
            }
        });

        // Done or Send hides the keyboard and sends with the same 300 ms debounce as the text
        // watcher, e.g. a send 120 ms ago defers this one by 300 ms, while one 400 ms ago lets it
        // go at once.
        mDataBinding.diagramControlIntLightEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                return true;
            }

            return false;
        });

        mDataBinding.diagramControlIntLightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUiRefresh) return;
                String ss = mDataBinding.diagramControlIntLightEdit.getText().toString().trim();
                if (TextUtils.isEmpty(ss)) {//为空则默认为0
                    // Appending "0" re-enters this watcher, which then parses "0" through the
                    // normal path.
                    s.append("0");
                    return;
                }
                //去掉开头多余的0
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    // Each deletion re-enters the watcher; ss still holds the original text, but
                    // parseInt ignores leading zeros, so "007" still yields 7.
                    s.delete(0, 1);
                }
                int progress = Integer.parseInt(ss);
                if (progress > 100) {
                    lum = 100;
                    // Setting "100" re-enters the watcher, since isUiRefresh is false, and the
                    // nested call also stores, previews and sends 100.
                    mDataBinding.diagramControlIntLightEdit.setText("100");
                } else {
                    lum = (byte) progress;
                }
                mDataBinding.diagramControlIntLightSeek.setProgress(lum);
                // Moves the cursor to the end, because setText would otherwise place it at the
                // start.
                mDataBinding.diagramControlIntLightEdit.setSelection(mDataBinding.diagramControlIntLightEdit.getText().toString().length());
                mDataBinding.diagramControlIntLightChangeIv.setAlpha(lum / 100f);
                notifyIntPreview(lum);
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt("cct_int", (int) lum);
                }
                //移除待发送的任务，300ms内的重复修改延迟发送
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.diagramControlIntLightEdit.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                TrackTools.CustromTrackViewOnClick(DiagramControlIntFragment.this, mDataBinding.diagramControlIntLightEdit, "-亮度数值", false);
            }
            // Returning false lets the touch continue to the field, so focus and the keyboard
            // behave normally; the listener only records the tap.
            return false;
        });
    }

    /**
     * Tells the tool bridge about the preview, and also the host activity when it implements
     * DiagramControlFragmentHost.
     */
    private void notifyIntPreview(int lightLum) {
        DiagramControlToolBridge.notifyToolBrightnessPreview(this, lightLum);
        if (getActivity() instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) getActivity()).onToolIntPreview(lightLum);
        }
    }

    private void setSaturation() {
        // Needs a non-99 group type, canSendMesh to accept the bound device, and isSend; a
        // disconnected proxy shows a toast instead of sending.
        if (DiagramControlDeviceContext.groupType != 99 && DiagramControlDeviceContext.canSendMesh(boundDeviceId) && isSend) {
            if (!fuMeshManager.isProxyConnected()) {
                ToastUitl.showShort(getString(R.string.device_not_conn));
                return;
            }
            if (isVisible) {
                if (itemINT4Preset == null) {
                    itemINT4Preset = new ItemINT();
                }
                itemINT4Preset.setINT(lum);
                itemINT4Preset.setTime(System.currentTimeMillis());
                // The device record is updated before the mesh command, so storage holds the new
                // value even if the send is not delivered.
                updateDeviceOrGroupParams();
                LogUtils.log(LogUtils.Type.D, "Test->",
                        "写入CCT(INT)数据1次-ctrlCct-" + DiagramControlDeviceContext.groupId + "-L:" + lum);
                LqCct lqCct = LqCct.valueOf(0, lum, 0);
                DiagramControlMeshHelper.ctrlCct(fuMeshManager, DiagramControlDeviceContext.groupId, lqCct);
                DiagramControlToolBridge.notifyToolStateChanged(this);
            }
        }
    }

    /**
     * Sends the current value to the listed ids without touching storage or the visibility gate,
     * and returns silently, with no toast, when items is null or empty or the proxy is down.
     */
    public void pushCurrentStateToDevices(FuMeshManager manager, List<Integer> items) {
        if (DiagramControlDeviceContext.groupType == 99 || manager == null || items == null || items.isEmpty()
                || !manager.isProxyConnected()) {
            return;
        }
        DiagramControlMeshHelper.ctrlCctToDevices(manager, items, LqCct.valueOf(0, lum, 0));
    }

    public void persistCurrentStateToLocalSp() {
        if (getActivity() == null || DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        // Written even when lum came from a preset, making it the fallback for devices that have
        // no stored record.
        EasySP.init(getActivity()).putInt("cct_int", lum);
    }

    public ItemINT buildCurrentItemInt() {
        // Only INT is set; unlike setSaturation, no timestamp is added.
        ItemINT itemINT = new ItemINT();
        itemINT.setINT(lum);
        return itemINT;
    }

    /**
     * Upserts the record keyed by groupId as a string plus sceneId, writing only cctParams, which
     * is why loadStateFromDeviceStorage checks that field first.
     */
    private void updateDeviceOrGroupParams() {
        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DiagramControlDeviceContext.groupId), DiagramControlDeviceContext.sceneId);
        if (deviceModeParamsBean == null) {
            deviceModeParamsBean = new DeviceModeParamsBean();
            deviceModeParamsBean.setCctParams(new Gson().toJson(itemINT4Preset));
            deviceModeParamsBean.setId(String.valueOf(DiagramControlDeviceContext.groupId));
            deviceModeParamsBean.setName(DiagramControlDeviceContext.groupName);
            deviceModeParamsBean.setSceneId(DiagramControlDeviceContext.sceneId);
            deviceModeParamsUtils.insert(deviceModeParamsBean);
        } else {
            deviceModeParamsBean.setCctParams(new Gson().toJson(itemINT4Preset));
            deviceModeParamsUtils.update(deviceModeParamsBean);
        }
    }

    private void setProgressStyle() {
        // An empty skin name selects the default colours; any skin name selects the night
        // variants.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramControlIntLightSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93), ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF), ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF));
        } else {
            mDataBinding.diagramControlIntLightSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night), ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night), ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night));
        }
    }

}
