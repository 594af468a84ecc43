/*
 * Shows a grid of effect modes loaded through the view model, plus three slider-and-field pairs:
 * frequency 1–10, brightness 0–100 and colour temperature in Kelvin. It sends the combined values
 * to the mesh group in DiagramControlDeviceContext. Starting values come from a preset ItemFX if
 * one was set before initView, otherwise from the fx_mode, fx_fre, fx_lum and fx_tem preferences.
 * User changes update the fields mode, fre, lum and tem, set isSend and go through one
 * handler-posted runnable, which stamps lastTime and calls custom(). setFX() then records the
 * values locally, builds an LqFx and sends it, and presets can be saved to the server through the
 * view model.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.lq.LqFx;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.FXAdapter;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlFxBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMeshHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlSeekEditHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * 效果（FX）控制页：模式列表由 {@code getLampListForDiagramControl} 加载，可调频次、亮度与色温，
 * 参数同步到 {@code fx_*} 本地存储。
 */
public class DiagramControlFxFragment extends BaseMvvmFragment<FragmentDiagramControlFxBinding, FxMvvmModel> {
    /**
     * Common 0..BAR_MAX slider scale for all three sliders; freToBar and temToBar map values onto
     * it, and freFromBar and temFromBar map positions back.
     */
    private static final int BAR_MAX = 100;
    private static final int FRE_MIN = 1;
    private static final int FRE_MAX = 10;
    private static final int LUM_MAX = 100;
    /**
     * Used in dp for the grid spacing and, doubled, as the horizontal padding that
     * applyFxGridItemWidth subtracts from the recycler width.
     */
    private static final int FX_FT_GRID_SPACING_DP = 14;
    private static final int FX_FT_GRID_SPAN = 3;
    /**
     * Grid items as shown; positionInt indexes into it, and the selection flags are set by item
     * clicks, setPresetValue and initDate, all on the UI thread.
     */
    private final List<ToolBean> list = new ArrayList<>();
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * lum stays within 0..100 and fre within 1..10, so both fit a signed byte; mode -1 means no
     * effect is chosen yet, in which case initDate selects the first item.
     */
    private byte lum = 1, fre = 1;
    private int tem;
    private byte mode = -1;
    /**
     * isSend gates custom(); applyDefaultUi clears it only on the first synchronized load. isPass
     * comes from setPresetValue, is cleared by reloadForDeviceSwitch, and when true makes
     * applyDefaultUi force a send.
     */
    private boolean isSend = true, isPass;
    private Handler handler;
    private FuMeshManager fuMeshManager;
    private String devTypeFunctionId;
    /**
     * Filled from the lamp list response: fxShadeType 1 turns on the colour preview, fxColorType 0
     * disables temperature, and numericalStart/End replace the 2700..6500 defaults.
     */
    private boolean bottomChangeColorWithTemp;
    private boolean temControlEnabled = true;
    private int temMinKelvin = 2700;
    private int temMaxKelvin = 6500;
    /**
     * Set only in setUserVisibleHint; custom() sends nothing while it is false.
     */
    private boolean isVisible;
    /**
     * Holds a preset applied through setPresetValue; setFX reuses or creates it as the object
     * serialized into the local params table.
     */
    private ItemFX itemFX4Preset;
    private long lastDownTime;
    /**
     * Time the runnable last ran; 0 means the next scheduleMeshAfterUi call is not delayed by its
     * 300 ms window.
     */
    private long lastTime;
    private int positionInt;
    /**
     * A single runnable is posted and removed everywhere, so at most one queued send exists;
     * lastTime is stamped even when custom() ends up not sending.
     */
    private final Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        custom();
    };

    /**
     * The bundle is empty, so initView's getString("devTypeFunctionId") yields null unless a
     * caller adds that key to the arguments.
     */
    public static DiagramControlFxFragment newInstance() {
        DiagramControlFxFragment fragment = new DiagramControlFxFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_fx;
    }

    @Override
    public FxMvvmModel initViewModel() {
        return new FxMvvmModel(mContext);
    }

    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        handler = new Handler();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        fuMeshManager = FuMeshManager.getInstance();
        // Without a current mesh network the activity is finished and initView returns early,
        // leaving the adapter, listeners and starting values unset.
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        setProgressStyle();
        // Seeds the temperature controls before the real range arrives; with the default minimum
        // of 2700, temToBar(2700) gives 0.
        mDataBinding.diagramControlFxTSeek.setProgress(temToBar(2700));
        mDataBinding.diagramControlFxTEdit.setText("2700");
        mDataBinding.diagramControlFxFtRecycler.setLayoutManager(new GridLayoutManager(getActivity(), FX_FT_GRID_SPAN));
        mDataBinding.diagramControlFxFtRecycler.addItemDecoration(new GridSpaceItemDecoration(FX_FT_GRID_SPAN, Utils.dip2px(getActivity(), FX_FT_GRID_SPACING_DP), Utils.dip2px(getActivity(), FX_FT_GRID_SPACING_DP)));
        adapter = new FXAdapter(getActivity(), R.layout.diagram_control_fx_item_z, 7);
        mDataBinding.diagramControlFxFtRecycler.setAdapter(adapter);
        setListeners();
        // A preset wins over stored preferences, whose defaults are mode -1, fre 5, lum 1 and tem
        // 2700; the views only show these values once applyDefaultUi runs.
        if (itemFX4Preset != null) {
            mode = (byte) itemFX4Preset.getStatue();
            fre = (byte) itemFX4Preset.getFreq();
            lum = (byte) itemFX4Preset.getINT();
            tem = itemFX4Preset.getCCT();
        } else {
            mode = (byte) EasySP.init(getActivity()).getInt("fx_mode", -1);
            int fx_fre = EasySP.init(getActivity()).getInt("fx_fre", 5);
            int fx_lum = EasySP.init(getActivity()).getInt("fx_lum", 1);
            int fx_tem = EasySP.init(getActivity()).getInt("fx_tem", 2700);
            lum = (byte) fx_lum;
            fre = (byte) fx_fre;
            tem = fx_tem;
        }
        // The lamp list is requested only when listName has entries; otherwise no request is made
        // here and the grid stays empty.
        if (DiagramControlDeviceContext.listName != null && !DiagramControlDeviceContext.listName.isEmpty()) {
            mViewModel.getLampListForDiagramControl(DiagramControlDeviceContext.listName, false);
        }
        // Posted so the width is read after the first layout pass.
        mDataBinding.diagramControlFxFtRecycler.post(this::applyFxGridItemWidth);
    }

    private void setProgressStyle() {
        // An empty skin name picks the day track colour and any other skin the _night variant; the
        // remaining three colours of each slider are the same in both branches.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            // 普通模式
            mDataBinding.diagramControlFxTSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFA400),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor4056FF)
            );
            mDataBinding.diagramControlFxLightSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA)
            );
            mDataBinding.diagramControlFxFreSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColorEC9969),
                    ContextCompat.getColor(mContext, R.color.newUiColorEC9969),
                    ContextCompat.getColor(mContext, R.color.newUiColorEC9969)
            );
        } else {
            // 夜间模式
            mDataBinding.diagramControlFxTSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFA400),
                    ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor4056FF)
            );
            mDataBinding.diagramControlFxLightSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA)
            );
            mDataBinding.diagramControlFxFreSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColorEC9969),
                    ContextCompat.getColor(mContext, R.color.newUiColorEC9969),
                    ContextCompat.getColor(mContext, R.color.newUiColorEC9969)
            );
        }
    }

    private FXAdapter adapter;

    /** 按 RecyclerView 宽度计算每列宽度；尚未布局时延后重试 */
    private void applyFxGridItemWidth() {
        if (adapter == null) {
            return;
        }
        // Before layout the width is 0, so the method reposts itself until the recycler has been
        // measured.
        int recyclerWidth = mDataBinding.diagramControlFxFtRecycler.getWidth();
        if (recyclerWidth <= 0) {
            mDataBinding.diagramControlFxFtRecycler.post(this::applyFxGridItemWidth);
            return;
        }
        int leftRightPadding = Utils.dip2px(mContext, FX_FT_GRID_SPACING_DP);
        // Example: a width of 1080 px with dip2px giving 42 px yields (1080 - 84) / 3 = 332 px per
        // column.
        float contentWidth = recyclerWidth - leftRightPadding * 2;
        // Only stored on the adapter here; it takes effect when refreshAdapter rebinds the items.
        adapter.itemWidth = contentWidth / FX_FT_GRID_SPAN;
    }

    private void refreshFxAdapter() {
        // 列表已有宽度时直接刷新，否则等布局完成后再刷新
        Runnable r = () -> {
            // The width is applied before the refresh so the rebound items use the current column
            // width.
            applyFxGridItemWidth();
            adapter.refreshAdapter(list);
        };
        if (mDataBinding.diagramControlFxFtRecycler.getWidth() > 0) {
            r.run();
        } else {
            mDataBinding.diagramControlFxFtRecycler.post(r);
        }
    }

    @Override
    protected void initData() {
        // Each response reconfigures the temperature control first and then rebuilds the grid
        // through initDate, so the grid never uses a stale range.
        mViewModel.getLampListLiveData.observe(this, dataBean -> {
            bottomChangeColorWithTemp = dataBean.getData().getFxShadeType() == 1;
            temControlEnabled = dataBean.getData().getFxColorType() != 0;
            if (temControlEnabled) {
                temMinKelvin = dataBean.getData().getNumericalStart();
                temMaxKelvin = dataBean.getData().getNumericalEnd();
                mDataBinding.diagramControlFxTSeek.setSlideEnabled(true);
                mDataBinding.diagramControlFxTEdit.setEnabled(true);
                // In synchronized mode the current tem is shown again only if it lies inside the
                // new range; otherwise the controls keep what they showed.
                if (DiagramControlDeviceContext.synch == 1) {
                    if (tem >= temMinKelvin && tem <= temMaxKelvin) {
                        mDataBinding.diagramControlFxTSeek.setProgress(temToBar(tem));
                        mDataBinding.diagramControlFxTEdit.setText(String.valueOf(tem));
                    }
                }
            } else {
                // The seek and text listeners also return early while temControlEnabled is false,
                // so no temperature input reaches tem.
                mDataBinding.diagramControlFxTSeek.setSlideEnabled(false);
                mDataBinding.diagramControlFxTEdit.setEnabled(false);
            }
            initDate(dataBean.getData().getApiGroupLamplListVos());
        });
        mViewModel.addPresetLiveData.observe(this, lampBeanBaseBean -> ToastUitl.showShort(getString(R.string.save_succ)));
        mViewModel.netErre.observe(this, integer -> {
            // Error code 5 logs out and closes the activity; other codes are not handled here.
            if (integer == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding == null) {
            return;
        }
        // Becoming visible after the view exists re-applies the stored values to the views and
        // schedules a send through setDefault.
        if (this.isVisible && mDataBinding.diagramControlFxFreSeek != null) {
            setDefault();
        }
    }

    public void setPresetValue(ItemFX itemFX, boolean flush) {
        // The flush flag is also used as isPass, so a flushed preset makes applyDefaultUi force
        // the send instead of treating it as a first load.
        setPresetValue(itemFX, flush, flush);
    }

    /** 应用预设参数并持久化；flush 为 true 时立即下发 Mesh */
    public void setPresetValue(ItemFX itemFX, boolean isPass, boolean flush) {
        // The params table is written before the fields are copied, but it serializes itemFX
        // itself, so the stored JSON already holds the preset values; before initView
        // deviceModeParamsUtils is null and the write is skipped.
        itemFX4Preset = itemFX;
        itemFX4Preset.setTime(System.currentTimeMillis());
        if (deviceModeParamsUtils != null) {
            updateDeviceOrGroupParams();
        }
        this.mode = (byte) itemFX.getStatue();
        this.fre = (byte) itemFX.getFreq();
        this.tem = itemFX.getCCT();
        this.lum = (byte) itemFX.getINT();
        this.isPass = isPass;
        // Only fx_mode is stored here, and only in synchronized mode when groupType is not 99; the
        // other preferences are written when setFX runs.
        if (DiagramControlDeviceContext.synch == 1 && DiagramControlDeviceContext.groupType != 99) {
            EasySP.init(getActivity()).putInt("fx_mode", itemFX.getStatue());
        }
        // Before the view is built, initView takes the values from itemFX4Preset.
        if (handler == null) {
            return;
        }
        // The selection scan runs on the UI thread, and the adapter refresh is posted after it. If
        // no item matches mode, every item is left deselected and positionInt keeps its previous
        // index.
        ThreadUtil.runOnUIThread(() -> {
            if (!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatue() == mode) {
                        positionInt = i;
                        list.get(i).setSele(true);
                    } else {
                        list.get(i).setSele(false);
                    }
                }
                ThreadUtil.runOnUIThread(() -> {
                    refreshFxAdapter();
                    applyDefaultUi();
                    if (flush) {
                        flushMeshState();
                    }
                });
            } else {
                ThreadUtil.runOnUIThread(() -> {
                    applyDefaultUi();
                    if (flush) {
                        flushMeshState();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removes a queued send so the runnable cannot call custom() after the fragment is
            // destroyed.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    public void reloadForDeviceSwitch() {
        // With isPass cleared, applyDefaultUi refreshes the views under the normal or first-load
        // rules; nothing is scheduled from here.
        this.isPass = false;
        applyDefaultUi();
    }

    public void flushMeshState() {
        // When isSwitch is set, cancels any queued send and calls custom() at once, bypassing the
        // 300 ms window; custom() still applies its own visibility, proxy and permission checks.
        if (!DiagramControlDeviceContext.isSwitch) {
            return;
        }
        isSend = true;
        lastTime = 0;
        handler.removeCallbacks(runnable);
        custom();
    }

    /**
     * 当前亮度（0~100），不触发 Mesh。
     */
    public int getCurrentLum() {
        // Masking reads the byte as unsigned; for the stored range 0..100 the value is unchanged.
        return lum & 0xFF;
    }

    /**
     * 外部设置亮度：更新内存 lum 与界面，sendMesh 为 true 时立即下发当前效果。
     */
    public void applyExternalLum(int level, boolean sendMesh) {
        // Clamped before the cast: 150 becomes 100 and -5 becomes 0.
        lum = (byte) Math.max(0, Math.min(LUM_MAX, level));
        if (mDataBinding != null) {
            mDataBinding.diagramControlFxLightSeek.setProgress(lum);
            mDataBinding.diagramControlFxLightEdit.setText(String.valueOf(lum));
        }
        if (DiagramControlDeviceContext.groupType != 99 && getActivity() != null) {
            EasySP.init(getActivity()).putInt("fx_lum", lum);
        }
        // Runs the runnable directly instead of scheduling it, so the send happens now and
        // lastTime is refreshed.
        if (sendMesh) {
            isSend = true;
            lastTime = 0;
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    /**
     * 先 {@link #applyDefaultUi} 刷新界面，再 {@link #scheduleMeshAfterUi()} 节流下发。
     */
    public void setDefault() {
        // Order matters: applyDefaultUi decides isSend before scheduleMeshAfterUi can reach
        // custom().
        applyDefaultUi();
        scheduleMeshAfterUi();
    }

    private void applyDefaultUi() {
        if (!DiagramControlDeviceContext.isSwitch) {
            return;
        }
        // isPass forces a send and zeroes lastTime so the next schedule runs without delay.
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else if (DiagramControlDeviceContext.synch == 1 && DiagramControlDeviceContext.fristLoad) {
            // 同步模式首次加载只刷新界面，不下发
            DiagramControlDeviceContext.fristLoad = false;
            // fristLoad is consumed here, so only that single apply skips the send.
            isSend = false;
        } else {
            isSend = true;
        }
        // A zero frequency, for example from a preset, is raised to 1 so it passes the 1..10
        // check; out-of-range values leave the views unchanged.
        if (fre == 0) {
            fre = 1;
        }
        try {
            if (fre >= FRE_MIN && fre <= FRE_MAX) {
                mDataBinding.diagramControlFxFreSeek.setProgress(freToBar(fre));
                mDataBinding.diagramControlFxFreEdit.setText(String.valueOf(fre));
            }
            if (lum >= 0 && lum <= LUM_MAX) {
                mDataBinding.diagramControlFxLightSeek.setProgress(lum);
                mDataBinding.diagramControlFxLightEdit.setText(String.valueOf(lum));
            }
            // With temperature disabled the host preview is cleared with -1 values; an enabled but
            // out-of-range tem leaves the slider untouched.
            if (temControlEnabled && tem >= temMinKelvin && tem <= temMaxKelvin) {
                mDataBinding.diagramControlFxTSeek.setProgress(temToBar(tem));
                mDataBinding.diagramControlFxTEdit.setText(String.valueOf(tem));
            } else if (!temControlEnabled) {
                notifyColorPreview(-1, -1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void scheduleMeshAfterUi() {
        // If switching is off or canSendMesh(-1) refuses, any queued send is dropped and nothing
        // new is scheduled.
        if (!DiagramControlDeviceContext.isSwitch || !DiagramControlDeviceContext.canSendMesh(-1)) {
            handler.removeCallbacks(runnable);
            return;
        }
        handler.removeCallbacks(runnable);
        // Example: if the runnable ran 100 ms ago the send is posted 300 ms later; if it ran 500
        // ms ago it runs at once.
        if (System.currentTimeMillis() - lastTime < 300) {
            handler.postDelayed(runnable, 300);
        } else {
            runnable.run();
        }
    }

    public void setName() {
        // For groupType 99 no dialog opens; onConfirmClick repeats the same check.
        if (DiagramControlDeviceContext.groupType != 99) {
            savePresetDialog();
        }
    }

    private void initDate(List<LampBean.DataBean> lampBeans) {
        // Entries are collected on a background thread; the list is replaced and the UI refreshed
        // on the UI thread.
        ThreadUtil.runOnBackThread(() -> {
            // The language code picks the name column: "tw" the traditional name, "en" the English
            // name, and "zh" or any other code the base lamp name.
            String language = getCurrentLanguage();
            List<ToolBean> loaded = new ArrayList<>();
            for (LampBean.DataBean bean : lampBeans) {
                // Only entries whose lampState is 0 become grid items.
                if (bean.getLampState() != 0) {
                    continue;
                }
                String fx = "";
                // The first attached file's path is passed to ToolBean, or "" when there is none.
                if (bean.getAdminComFileInfosVo() != null && !bean.getAdminComFileInfosVo().isEmpty()) {
                    fx = bean.getAdminComFileInfosVo().get(0).getFilePath();
                }
                try {
                    switch (language) {
                        case "tw":
                            loaded.add(new ToolBean(bean.getTraditionalName(), fx, bean.getDirective()));
                            break;
                        case "en":
                            loaded.add(new ToolBean(bean.getEnglishName(), fx, bean.getDirective()));
                            break;
                        case "zh":
                        default:
                            loaded.add(new ToolBean(bean.getLampName(), fx, bean.getDirective()));
                            break;
                    }
                } catch (Exception e) {
                    // A failing entry is skipped and the remaining ones are still added.
                    e.printStackTrace();
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                list.clear();
                list.addAll(loaded);
                if (!list.isEmpty()) {
                    // With a known mode, the item whose getStatue() matches is selected; with no
                    // match every item is unselected and mode is kept.
                    if (mode > -1) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getStatue() == mode) {
                                positionInt = i;
                                mode = (byte) list.get(i).getStatue();
                                list.get(i).setSele(true);
                            } else {
                                list.get(i).setSele(false);
                            }
                        }
                    } else {
                        // With no mode yet, the first item is selected and its status becomes
                        // mode, but nothing is sent from here.
                        mode = (byte) list.get(0).getStatue();
                        list.get(0).setSele(true);
                    }
                }
                refreshFxAdapter();
            });
        });
    }

    private void setListeners() {
        mDataBinding.diagramControlFxSavePreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setName();
            }
        });
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ToolBean item, Object binder) {
                // The clicked item's status becomes mode and is stored in fx_mode unless groupType
                // is 99. The grid is redrawn and a send is scheduled without the mode != 0 check
                // the text fields use.
                positionInt = position;
                isSend = true;
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        mode = (byte) list.get(i).getStatue();
                        list.get(i).setSele(true);
                    } else {
                        list.get(i).setSele(false);
                    }
                }
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt("fx_mode", item.getStatue());
                }
                refreshFxAdapter();
                scheduleMeshSend();
                TrackTools.CustromTrackViewOnClick(DiagramControlFxFragment.this, mDataBinding.diagramControlFxFtRecycler, "-模式", false);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ToolBean item, Object binder) {
            }
        });
        bindFreSeek();
        bindFreEdit();
        bindLumSeek();
        bindLumEdit();
        bindTemSeek();
        bindTemEdit();
        bindEditFocusAndTouch();
    }

    /**
     * 频次滑块：拖动中提高 Mesh 发送频率并节流下发；结束后保存、恢复频率并收尾下发。
     */
    private void bindFreSeek() {
        // A one-element array lets the lambda keep state between callbacks; it is true from the
        // first moving callback until the finished one.
        final boolean[] freWasTracking = {false};
        mDataBinding.diagramControlFxFreSeek.setOnProgressChangeListener(
                (seekbar, progress, finished) -> {
                    if (!finished) {
                        if (!freWasTracking[0]) {
                            freWasTracking[0] = true;
                            // A drag raises the mesh control frequency to 100 and the finished
                            // callback sets it back to 0. A queued send is removed if lastDownTime
                            // is under 200 ms old.
                            fuMeshManager.setCtrlFrequency(100);
                            if (System.currentTimeMillis() - lastDownTime < 200) {
                                handler.removeCallbacks(runnable);
                            }
                        }
                        isSend = true;
                        // Example: bar 44 gives round(44 * 9 / 100) + 1 = 5, and bar 100 gives 10.
                        fre = freFromBar((int) progress);
                        mDataBinding.diagramControlFxFreEdit.setText(String.valueOf(fre));
                        DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
                        return;
                    }
                    // On release the value is stored in fx_fre unless groupType is 99, then a
                    // final send is scheduled.
                    freWasTracking[0] = false;
                    if (DiagramControlDeviceContext.groupType != 99) {
                        EasySP.init(getActivity()).putInt("fx_fre", fre);
                    }
                    fuMeshManager.setCtrlFrequency(0);
                    scheduleMeshSend();
                    TrackTools.CustromTrackViewOnClick(DiagramControlFxFragment.this, mDataBinding.diagramControlFxFreSeek, "-频次滑块", false);
                });
    }

    /**
     * 频次编辑：限制在 1~10，同步滑块；模式不为 0 时下发。
     */
    private void bindFreEdit() {
        mDataBinding.diagramControlFxFreEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mDataBinding.diagramControlFxFreEdit.getText().toString().trim();
                // Appending "0" to an empty field re-runs this watcher; the clamp below then
                // rewrites it to the minimum.
                if (TextUtils.isEmpty(text)) {
                    s.append("0");
                    return;
                }
                // If the helper yields null the text is left as typed and fre is not changed.
                Integer n = DiagramControlSeekEditHelper.parseSignedInt(text);
                if (n == null) {
                    return;
                }
                int v = Math.max(FRE_MIN, Math.min(FRE_MAX, n));
                // An out-of-range value is rewritten, which re-runs the watcher with the clamped
                // text; for example "15" becomes "10" and the second pass sets fre to 10.
                if (v != n) {
                    mDataBinding.diagramControlFxFreEdit.setText(String.valueOf(v));
                    return;
                }
                fre = (byte) v;
                try {
                    mDataBinding.diagramControlFxFreSeek.setProgress(freToBar(fre));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlFxFreEdit);
                // Typed values are not sent while mode is 0; the slider path has no such check.
                if (mode != 0) {
                    scheduleMeshSend();
                }
            }
        });
    }

    /**
     * 亮度滑块：与频次滑块相同，拖动中节流下发并预览亮度；结束后保存并 {@code setCtrlFrequency(0)}。
     */
    private void bindLumSeek() {
        // Same drag flag pattern as the frequency slider, kept separately for brightness.
        final boolean[] lumWasTracking = {false};
        mDataBinding.diagramControlFxLightSeek.setOnProgressChangeListener(
                (seekbar, progress, finished) -> {
                    if (!finished) {
                        if (!lumWasTracking[0]) {
                            lumWasTracking[0] = true;
                            fuMeshManager.setCtrlFrequency(100);
                            if (System.currentTimeMillis() - lastDownTime < 200) {
                                handler.removeCallbacks(runnable);
                            }
                        }
                        isSend = true;
                        // The slider reports 0..100, which fits in lum's byte without loss.
                        lum = (byte) (int) progress;
                        mDataBinding.diagramControlFxLightEdit.setText(String.valueOf(lum));
                        // The brightness preview goes to the tool bridge on every move,
                        // independent of whether a send is scheduled.
                        DiagramControlToolBridge.notifyToolBrightnessPreview(this, lum & 0xff);
                        DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
                        return;
                    }
                    lumWasTracking[0] = false;
                    if (DiagramControlDeviceContext.groupType != 99) {
                        EasySP.init(getActivity()).putInt("fx_lum", lum);
                    }
                    fuMeshManager.setCtrlFrequency(0);
                    scheduleMeshSend();
                    TrackTools.CustromTrackViewOnClick(DiagramControlFxFragment.this, mDataBinding.diagramControlFxLightSeek, "-亮度滑块", false);
                });
    }

    /**
     * 亮度编辑：去掉前导 0 并限制在 0~100，同步滑块与预览；模式不为 0 时下发。
     */
    private void bindLumEdit() {
        mDataBinding.diagramControlFxLightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mDataBinding.diagramControlFxLightEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // An emptied field becomes "0", and the watcher runs again on that text.
                    s.append("0");
                    return;
                }
                // Leading zeros are stripped, so "007" becomes "7"; each delete re-enters this
                // watcher.
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                Integer n = DiagramControlSeekEditHelper.parseSignedInt(text);
                if (n == null) {
                    return;
                }
                // Example: "150" is rewritten to "100", and the next pass sets lum to 100.
                int v = Math.max(0, Math.min(LUM_MAX, n));
                if (v != n) {
                    mDataBinding.diagramControlFxLightEdit.setText(String.valueOf(v));
                    return;
                }
                lum = (byte) v;
                try {
                    mDataBinding.diagramControlFxLightSeek.setProgress(lum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlFxLightEdit);
                // The preview is updated even when mode is 0 and no send follows.
                DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlFxFragment.this, lum & 0xff);
                if (mode != 0) {
                    scheduleMeshSend();
                }
            }
        });
    }

    /**
     * 色温滑块：仅在色温可调时生效；拖动中节流下发，按需预览底部颜色；结束后保存并收尾下发。
     */
    private void bindTemSeek() {
        // Same drag flag pattern, kept separately for temperature.
        final boolean[] temWasTracking = {false};
        mDataBinding.diagramControlFxTSeek.setOnProgressChangeListener(
                (seekbar, progress, finished) -> {
                    // While temperature is disabled the slider moves but changes neither tem nor
                    // the device.
                    if (!temControlEnabled) {
                        return;
                    }
                    if (!finished) {
                        if (!temWasTracking[0]) {
                            temWasTracking[0] = true;
                            fuMeshManager.setCtrlFrequency(100);
                            if (System.currentTimeMillis() - lastDownTime < 200) {
                                handler.removeCallbacks(runnable);
                            }
                        }
                        isSend = true;
                        // Example with range 2700..6500: bar 33 gives 2700 + 1254 = 3954, rounded
                        // down to 3900.
                        tem = temFromBar((int) progress);
                        mDataBinding.diagramControlFxTEdit.setText(String.valueOf(tem));
                        int[] rgb = Utils.caluateCCT(tem);
                        // The RGB from caluateCCT goes to the host preview only when the lamp data
                        // asked for shading by temperature.
                        if (bottomChangeColorWithTemp) {
                            notifyColorPreview(rgb[0], rgb[1], rgb[2]);
                        }
                        DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
                        return;
                    }
                    temWasTracking[0] = false;
                    if (DiagramControlDeviceContext.groupType != 99) {
                        EasySP.init(getActivity()).putInt("fx_tem", tem);
                    }
                    fuMeshManager.setCtrlFrequency(0);
                    scheduleMeshSend();
                    TrackTools.CustromTrackViewOnClick(DiagramControlFxFragment.this, mDataBinding.diagramControlFxTSeek, "-色温滑块", false);
                });
    }

    /** 色温编辑：末位强制为 0，按 100 步取整并限制在色温范围内；模式不为 0 时下发。 */
    private void bindTemEdit() {
        mDataBinding.diagramControlFxTEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!temControlEnabled) {
                    return;
                }
                String text = mDataBinding.diagramControlFxTEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // Empty text is left alone here and filled in when the field loses focus.
                    return;
                }
                // Each replace re-runs the watcher, so digits from the third one on become zero in
                // turn; for example "6543" becomes "6540" and then "6500".
                if (s.length() >= 5 && s.charAt(4) != '0') {
                    s.replace(4, 5, "0");
                    return;
                }
                if (s.length() >= 4 && s.charAt(3) != '0') {
                    s.replace(3, 4, "0");
                    return;
                }
                if (s.length() >= 3 && s.charAt(2) != '0') {
                    s.replace(2, 3, "0");
                    return;
                }
            // Values above the maximum only set tem; the field keeps the typed text until focus is
            // lost.
            int value = Integer.parseInt(text);
                if (value > temMaxKelvin) {
                    tem = temMaxKelvin;
                } else if (value < temMinKelvin) {
                    tem = temMinKelvin;
                } else {
                    // In-range values are rounded down to hundreds, so 4650 gives 4600.
                    tem = (value / 100) * 100;
                }
                mDataBinding.diagramControlFxTSeek.setProgress(temToBar(tem));
                mDataBinding.diagramControlFxTEdit.setSelection(mDataBinding.diagramControlFxTEdit.getText().length());
                // Typed temperatures are not sent while mode is 0.
                if (mode != 0) {
                    isSend = true;
                    scheduleMeshSend();
                }
            }
        });
    }

    private void bindEditFocusAndTouch() {
        mDataBinding.diagramControlFxFreEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlFxFreEdit);
            } else {
                String freText = mDataBinding.diagramControlFxFreEdit.getText().toString().trim();
                if (TextUtils.isEmpty(freText)) {
                    // Restoring "1" re-runs the frequency watcher, which writes fre before the
                    // send is scheduled.
                    mDataBinding.diagramControlFxFreEdit.setText("1");
                }
                isSend = true;
                scheduleMeshSend();
            }
        });
        mDataBinding.diagramControlFxLightEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlFxLightEdit);
            } else {
                String lightText = mDataBinding.diagramControlFxLightEdit.getText().toString().trim();
                if (TextUtils.isEmpty(lightText)) {
                    // Restoring "0" re-runs the brightness watcher, which sets lum to 0 before the
                    // send.
                    mDataBinding.diagramControlFxLightEdit.setText("0");
                }
                isSend = true;
                scheduleMeshSend();
            }
        });
        mDataBinding.diagramControlFxLightEdit.setOnEditorActionListener((v, actionId, event) -> {
            // DONE hides the keyboard, fills an empty field, sends and consumes the action. SEND
            // only schedules a send and returns false so default handling goes on.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String lightText = mDataBinding.diagramControlFxLightEdit.getText().toString().trim();
                if (TextUtils.isEmpty(lightText)) {
                    mDataBinding.diagramControlFxLightEdit.setText("0");
                }
                isSend = true;
                scheduleMeshSend();
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                isSend = true;
                scheduleMeshSend();
            }
            return false;
        });
        mDataBinding.diagramControlFxTEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.diagramControlFxTEdit.setSelection(mDataBinding.diagramControlFxTEdit.getText().length());
            } else {
                if (!temControlEnabled) {
                    return;
                }
                // The hint text gets the live range by replacing "25" and "85" with the current
                // minimum and maximum.
                String tipStr = getString(R.string.cct_color_tem_input_hint)
                        .replace("25", String.valueOf(temMinKelvin))
                        .replace("85", String.valueOf(temMaxKelvin));
                String temText = mDataBinding.diagramControlFxTEdit.getText().toString().trim();
                if (TextUtils.isEmpty(temText)) {
                    ToastUitl.showShort(tipStr);
                    tem = temMinKelvin;
                    mDataBinding.diagramControlFxTEdit.setText(String.valueOf(temMinKelvin));
                } else {
                    // Out-of-range entries are clamped with a toast; an in-range entry is
                    // rewritten with tem as already rounded by the watcher.
                    int value = Integer.parseInt(temText);
                    if (value < temMinKelvin) {
                        ToastUitl.showShort(tipStr);
                        tem = temMinKelvin;
                        mDataBinding.diagramControlFxTEdit.setText(String.valueOf(temMinKelvin));
                    } else if (value > temMaxKelvin) {
                        ToastUitl.showShort(tipStr);
                        tem = temMaxKelvin;
                        mDataBinding.diagramControlFxTEdit.setText(String.valueOf(temMaxKelvin));
                    } else {
                        mDataBinding.diagramControlFxTEdit.setText(String.valueOf(tem));
                    }
                }
                // Stored in fx_tem unless groupType is 99, then the slider is synced and a send is
                // scheduled.
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt("fx_tem", tem);
                }
                mDataBinding.diagramControlFxTSeek.setProgress(temToBar(tem));
                isSend = true;
                scheduleMeshSend();
            }
        });
        // Only ACTION_DOWN is tracked, per field id; returning false lets the field still take
        // focus and place the cursor.
        View.OnTouchListener tempTouchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int id = v.getId();
                if (id == R.id.diagramControlFxTEdit) {
                    TrackTools.CustromTrackViewOnClick(DiagramControlFxFragment.this, mDataBinding.diagramControlFxTEdit, "-色温数值", false);
                } else if (id == R.id.diagramControlFxFreEdit) {
                    TrackTools.CustromTrackViewOnClick(DiagramControlFxFragment.this, mDataBinding.diagramControlFxFreEdit, "-频次数值", false);
                } else if (id == R.id.diagramControlFxLightEdit) {
                    TrackTools.CustromTrackViewOnClick(DiagramControlFxFragment.this, mDataBinding.diagramControlFxLightEdit, "-亮度数值", false);
                }
            }
            return false;
        };
        mDataBinding.diagramControlFxTEdit.setOnTouchListener(tempTouchListener);
        mDataBinding.diagramControlFxFreEdit.setOnTouchListener(tempTouchListener);
        mDataBinding.diagramControlFxLightEdit.setOnTouchListener(tempTouchListener);
    }

    private void scheduleMeshSend() {
        // All user edits funnel through here with the shared handler, runnable and lastTime, so
        // they share one queued send.
        DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
    }

    private void custom() {
        // If any of the four conditions fails nothing happens. A disconnected proxy only posts a
        // toast to the UI thread.
        if (DiagramControlDeviceContext.groupType != 99 && isSend && isVisible && DiagramControlDeviceContext.canSendMesh(-1)) {
            if (fuMeshManager.isProxyConnected()) {
                setFX();
                return;
            }
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
        }
    }

    private void setFX() {
        // With temperature disabled tem itself is zeroed, so the params table and preferences also
        // record 0.
        if (!temControlEnabled) {
            tem = 0;
        }
        if (itemFX4Preset == null) {
            // Created on first send when no preset was applied, then kept for later sends.
            itemFX4Preset = new ItemFX();
        }
        itemFX4Preset.setFreq(fre);
        itemFX4Preset.setINT(lum);
        itemFX4Preset.setCCT(tem);
        itemFX4Preset.setStatue(mode);
        itemFX4Preset.setTime(System.currentTimeMillis());
        // The local params row is written before the mesh command, using the values just copied
        // into itemFX4Preset.
        updateDeviceOrGroupParams();
        LogUtils.log(LogUtils.Type.D, "Test->", "写入FX数据1次-ctrlFx-" + DiagramControlDeviceContext.groupId + "-M:" + mode + "-F:" + fre + "-L:" + lum + "-T:" + tem);
        int temp = temControlEnabled ? tem : 0;
        // The command carries mode, frequency, brightness and the effective temperature together,
        // so every send restates all four values.
        LqFx lqFx = LqFx.valueOf(mode, fre, lum, temp, 5);
        DiagramControlMeshHelper.ctrlFx(fuMeshManager, DiagramControlDeviceContext.groupId, lqFx);
        // Preferences are saved and the tool bridge notified after each send that reaches this
        // point.
        persistCurrentStateToLocalSp();
        DiagramControlToolBridge.notifyToolStateChanged(this);
    }

    public void persistCurrentStateToLocalSp() {
        // Nothing is stored for groupType 99 or when detached, and a mode of -1 leaves the
        // previous fx_mode in place.
        if (getActivity() == null || DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        if (mode >= 0) {
            EasySP.init(getActivity()).putInt("fx_mode", mode);
        }
        EasySP.init(getActivity()).putInt("fx_fre", fre);
        EasySP.init(getActivity()).putInt("fx_lum", lum);
        EasySP.init(getActivity()).putInt("fx_tem", tem);
    }

    public ItemFX buildCurrentItemFx() {
        // Builds a snapshot without sending; unlike setFX it leaves tem unchanged and only reports
        // 0 when temperature is disabled.
        ItemFX item = new ItemFX();
        item.setStatue(mode);
        item.setFreq(fre);
        item.setINT(lum);
        item.setCCT(temControlEnabled ? tem : 0);
        return item;
    }

    public void pushCurrentStateToDevices(FuMeshManager manager, List<Integer> deviceAddresses) {
        // Sends to an explicit address list and returns quietly on a null manager, an empty list,
        // a disconnected proxy or no chosen mode.
        if (DiagramControlDeviceContext.groupType == 99 || manager == null || deviceAddresses == null || deviceAddresses.isEmpty()) {
            return;
        }
        if (!manager.isProxyConnected() || mode < 0) {
            return;
        }
        int temp = temControlEnabled ? tem : 0;
        LqFx lqFx = LqFx.valueOf(mode, fre, lum, temp, 5);
        DiagramControlMeshHelper.ctrlFxToDevices(manager, deviceAddresses, lqFx);
    }

    private void updateDeviceOrGroupParams() {
        // Rows are keyed by groupId as a string and sceneId. A missing row is inserted with id,
        // name and scene; an existing one gets new FX JSON and name.
        DeviceModeParamsBean entity = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DiagramControlDeviceContext.groupId), DiagramControlDeviceContext.sceneId);
        if (entity == null) {
            entity = new DeviceModeParamsBean();
            entity.setFxParams(new Gson().toJson(itemFX4Preset));
            entity.setId(String.valueOf(DiagramControlDeviceContext.groupId));
            entity.setName(DiagramControlDeviceContext.groupName);
            entity.setSceneId(DiagramControlDeviceContext.sceneId);
            deviceModeParamsUtils.insert(entity);
        } else {
            entity.setFxParams(new Gson().toJson(itemFX4Preset));
            entity.setName(DiagramControlDeviceContext.groupName);
            deviceModeParamsUtils.update(entity);
        }
    }

    private void savePresetDialog() {
        new DiagramInputEditTextDialog(mContext)
                .setTipsRes(R.mipmap.newui_ic_tips_save)
                .setTitle(getString(R.string.save_preset))
                .setContentHint(getString(R.string.dialog_mess_preset))
                .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        // An empty name shows a toast and leaves the dialog's result unsaved.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                            return;
                        }
                        if (DiagramControlDeviceContext.groupType == 99) {
                            return;
                        }
                        HashMap map = new HashMap<>();
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            // For deviceType 0 the function id is the stored userId with "4"
                            // appended; otherwise the fragment argument, which may be null.
                            map.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "4");
                        } else {
                            map.put("devTypeFunctionId", devTypeFunctionId);
                        }
                        map.put("presetName", content);
                        Gson gson = new Gson();
                        if (!temControlEnabled) {
                            // With temperature disabled, tem is set to 0 in the field itself
                            // before the preset is built.
                            tem = 0;
                        }
                        // The preset name comes from the item at positionInt, the last selected or
                        // matched grid index, or is empty when the grid has no item there.
                        String presetName = positionInt < list.size() ? list.get(positionInt).getName() : "";
                        // ItemFX here takes name, mode, frequency, temperature and brightness in
                        // that order, which differs from the field order used elsewhere.
                        String presetVal = gson.toJson(new ItemFX(presetName, mode, fre, tem, lum));
                        // For deviceType 0 a "nodes" object counts each name in listName, so
                        // ["A","B","A"] gives {"A":2,"B":1}. A JSON failure keeps the plain preset
                        // string.
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(presetVal);
                                JSONObject nodes = new JSONObject();
                                // 统计每个名称在 listName 中出现的次数
                                for (String sence : DiagramControlDeviceContext.listName) {
                                    int position = 0;
                                    for (String s : DiagramControlDeviceContext.listName) {
                                        if (TextUtils.equals(sence, s)) {
                                            position++;
                                        }
                                    }
                                    nodes.put(sence, position);
                                }
                                jsonObject.put("nodes", nodes);
                                presetVal = jsonObject.toString();
                            } catch (Exception ignored) {
                            }
                        }
                        map.put("presetVal", presetVal);
                        LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + new Gson().toJson(map));
                        // Success shows a toast through the addPresetLiveData observer set up in
                        // initData.
                        mViewModel.addPreset(map);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                })
                .show();
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    private void notifyColorPreview(int r, int g, int b) {
        // The preview reaches the host only when the activity implements
        // DiagramControlFragmentHost; otherwise it is dropped.
        if (getActivity() instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) getActivity()).onToolColorPreview(r, g, b);
        }
    }

    private int freToBar(byte freq) {
        // Example: fre 5 gives round(4 * 100 / 9) = 44, fre 1 gives 0 and fre 10 gives 100.
        return Math.round((freq - FRE_MIN) * BAR_MAX * 1f / (FRE_MAX - FRE_MIN));
    }

    private byte freFromBar(int bar) {
        // The result is clamped to 1..10, so slider positions past either end still give a valid
        // frequency.
        return (byte) Math.max(FRE_MIN, Math.min(FRE_MAX, Math.round(bar * (FRE_MAX - FRE_MIN) * 1f / BAR_MAX) + FRE_MIN));
    }

    private int temToBar(int temValue) {
        // A range whose maximum does not exceed its minimum maps every value to bar 0 instead of
        // dividing by zero.
        if (temMaxKelvin <= temMinKelvin) {
            return 0;
        }
        // Example with range 2700..6500: 4600 gives 1900 * 100 / 3800 = 50.
        return Math.round((temValue - temMinKelvin) * BAR_MAX * 1f / (temMaxKelvin - temMinKelvin));
    }

    private int temFromBar(int bar) {
        if (temMaxKelvin <= temMinKelvin) {
            return temMinKelvin;
        }
        // Results are rounded down to hundreds; bar 50 gives 4600 and bar 100 gives 6500 in the
        // 2700..6500 range.
        return ((temMinKelvin + Math.round(bar * (temMaxKelvin - temMinKelvin) * 1f / BAR_MAX)) / 100) * 100;
    }
}
