/*
 * Lets the user set a color as hue, saturation and intensity with three vertical bars and three
 * edit boxes, or pick one from two swatch tabs whose pages are child fragments, and sends it to a
 * mesh group. Bar drags, edit text, EventBus swatch events, presets and external brightness all
 * write the shared hue, saturation and intensity fields. The main-thread runnable turns those
 * fields into an RGB preview color and calls setHSL, which stores the values locally and sends
 * them through DiagramControlMeshHelper. Sending also needs a connected proxy, the visible flag
 * from setUserVisibleHint and static state in DiagramControlDeviceContext; groupType 99 blocks it.
 * Presets are named in a dialog and saved through the view model.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.lq.LqHsi;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.adapter.ViewPagerAdapter;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.MessageEvent;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlColorCardBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMeshHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlSeekEditHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * 色卡（HSI）调节 Fragment：垂直滑条 + 编辑框 + Tab + Pager。
 */
public class DiagramControlColorCardFragment extends BaseMvvmFragment<FragmentDiagramControlColorCardBinding, HSIFViewModel> {
    /**
     * Fetched in initView and used for every proxy-connection check and mesh send.
     */
    private FuMeshManager fuMeshManager;
    private short hue = 0;        // H: 0-360
    /**
     * Saturation and intensity stay within 0-100, which fits a signed byte, so reading them back
     * with & 0xFF returns the same number.
     */
    private byte saturation = 0; // S: 0-100
    private byte intensity = 1;    // I(brightness): 0-100
    private final List<ToolBean> tabList = new ArrayList<>();
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Reused record of the last sent HSI, created lazily in setHSL and serialized to JSON by
     * updateDeviceOrGroupParams.
     */
    private ItemHSI itemHSI4Preset;

    /**
     * 上次执行下发 runnable 的时间，用于节流
     */
    private long lastTime;
    /**
     * RGB form of the current HSI, recomputed only in setHSItoRGB; setHSL reached through custom()
     * reuses the last computed value, which is 0 (black) before the runnable has ever run.
     */
    private int color_2;
    /**
     * Written only by setUserVisibleHint and false until then, so setHSL sends nothing before the
     * host reports this page visible.
     */
    private boolean isVisible;
    /**
     * newInstance puts no such key in the arguments, so a fragment built that way leaves this
     * null; it is read only when saving a preset with deviceType other than 0.
     */
    private String devTypeFunctionId;//设备功能

    /**
     * Bound to the main looper so the runnable, which touches views and sends, always runs on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Records lastTime before sending; DiagramControlMeshHelper.scheduleThrottledSend reads
     * lastTime to decide when to post this runnable again.
     */
    private final Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setHSItoRGB();
    };

    /**
     * The arguments Bundle is left empty.
     */
    public static DiagramControlColorCardFragment newInstance() {
        DiagramControlColorCardFragment fragment = new DiagramControlColorCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_color_card;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Order matters: the network check can end the activity before any views are styled or
     * listeners bound.
     */
    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice, which would happen if initView ran again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        fuMeshManager = FuMeshManager.getInstance();
        // Without a current mesh network nothing can be controlled, so the activity is closed and
        // the setup below is skipped.
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        setProgressStyle();
        initTabSwitcher();
        initViewPager();
        setListeners();
    }

    /**
     * An empty skin name selects the day track color and any other skin the night variant; the
     * three progress colors for each bar are the same in both branches.
     */
    private void setProgressStyle() {
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramControlCardISeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA));
            mDataBinding.diagramControlCardHSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407));
            mDataBinding.diagramControlCardSSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66));
        } else {
            mDataBinding.diagramControlCardISeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA));
            mDataBinding.diagramControlCardHSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407));
            mDataBinding.diagramControlCardSSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66));
        }
    }


    @Override
    protected void initData() {
        // A netErre value of 5 logs the user out through MeshApp and closes the activity; other
        // values are ignored here.
        mViewModel.addPresetLiveData.observe(this, bean -> ToastUitl.showShort(getString(R.string.save_succ)));
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });
    }

    /**
     * 初始化Tab
     */
    private void initTabSwitcher() {
        // Cleared first so calling this again does not add duplicate tabs and duplicate child
        // pages.
        tabList.clear();
        tabList.add(new ToolBean(getString(R.string.swatches_lee), 0));
        tabList.add(new ToolBean(getString(R.string.swatches_resco), 1));

        // Each tab's type, 0 or 1, is later passed to its child fragment in initViewPager.
        final ToolBean left = tabList.get(0);
        final ToolBean right = tabList.get(1);
        mDataBinding.diagramControlCardSwatchesType1.setText(left.getName());
        mDataBinding.diagramControlCardSwatchesType2.setText(right.getName());
        // 默认选中第一个Tab，选中项加粗
        mDataBinding.diagramControlCardSwatchesType1.setSelected(true);
        mDataBinding.diagramControlCardSwatchesType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mDataBinding.diagramControlCardSwatchesType2.setSelected(false);
        mDataBinding.diagramControlCardSwatchesType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        mDataBinding.diagramControlCardSwatchesType1.setOnClickListener(v -> selectTab(0));
        mDataBinding.diagramControlCardSwatchesType2.setOnClickListener(v -> selectTab(1));
    }

    /**
     * 选中指定Tab，并加粗；同步切换ViewPager
     */
    private void selectTab(int index) {
        // Only one tab is selected and bold at a time; index 0 or 1 is also the ViewPager page
        // index.
        mDataBinding.diagramControlCardSwatchesType1.setSelected(index == 0);
        mDataBinding.diagramControlCardSwatchesType1.setTypeface(Typeface.defaultFromStyle(index == 0 ? Typeface.BOLD : Typeface.NORMAL));
        mDataBinding.diagramControlCardSwatchesType2.setSelected(index == 1);
        mDataBinding.diagramControlCardSwatchesType2.setTypeface(Typeface.defaultFromStyle(index == 1 ? Typeface.BOLD : Typeface.NORMAL));
        mDataBinding.diagramControlCardViewPage.setCurrentItem(index);
    }

    /**
     * 初始化ViewPager, 绑定子Fragment
     */
    private void initViewPager() {
        // With two pages, a limit of 1 keeps both child fragments alive when switching.
        mDataBinding.diagramControlCardViewPage.setOffscreenPageLimit(1);
        List<Fragment> fragments = new ArrayList<>();
        for (ToolBean bean : tabList) {
            // Children are added in tabList order, so page i matches the index passed to
            // selectTab.
            fragments.add(DiagramControlColorCardChildFragment.newInstance(bean.getType()));
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        mDataBinding.diagramControlCardViewPage.setAdapter(adapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        mDataBinding.diagramControlCardSavePreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setName();
            }
        });
        mDataBinding.diagramControlCardViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        });

        // Hue spans 0-360 on a bar of 100 steps, while saturation and intensity map 1:1 to bar
        // positions.
        bindVerticalSeek(mDataBinding.diagramControlCardHSeek, mDataBinding.diagramControlCardHEdit, 360, true);
        bindVerticalSeek(mDataBinding.diagramControlCardSSeek, mDataBinding.diagramControlCardSEdit, 100, false);
        bindVerticalSeek(mDataBinding.diagramControlCardISeek, mDataBinding.diagramControlCardIEdit, 100, false);

        bindEditWatcher(mDataBinding.diagramControlCardHEdit, 360, true);
        bindEditWatcher(mDataBinding.diagramControlCardSEdit, 100, false);
        bindEditWatcher(mDataBinding.diagramControlCardIEdit, 100, false);

        mDataBinding.diagramControlCardHEdit.setOnFocusChangeListener((v, hasFocus) ->
                onEditFocusChanged(hasFocus, mDataBinding.diagramControlCardHEdit));
        mDataBinding.diagramControlCardSEdit.setOnFocusChangeListener((v, hasFocus) ->
                onEditFocusChanged(hasFocus, mDataBinding.diagramControlCardSEdit));
        mDataBinding.diagramControlCardIEdit.setOnFocusChangeListener((v, hasFocus) ->
                onEditFocusChanged(hasFocus, mDataBinding.diagramControlCardIEdit));
        // Only the intensity box sends on the IME send action; returning false lets the default
        // editor handling run as well.
        mDataBinding.diagramControlCardIEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                scheduleMeshSend();
            }
            return false;
        });
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typed text is shown bold and placeholder-only state normal.
                if (editable.length() > 0) {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Clearing the box, or leaving only spaces, hides the keyboard and broadcasts an
                // empty search so receivers drop any filter.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                    broadcastSearch("");
                }
            }
        });

        // The search key broadcasts the trimmed query; returning false keeps the default action
        // handling.
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                broadcastSearch(mDataBinding.etSearch.getText().toString().trim());
            }
            return false;
        });
        mDataBinding.etSearch.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.etSearch, "-搜索", false);
            }
            return false;
        });
        // One listener for all three edit boxes, told apart by view id; it returns false so focus
        // and cursor placement still happen.
        View.OnTouchListener touchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int vId = v.getId();
                if (vId == R.id.diagramControlCardHEdit) {
                    TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlCardHEdit, "-H数值", false);
                } else if (vId == R.id.diagramControlCardSEdit) {
                    TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlCardSEdit, "-S数值", false);
                } else if (vId == R.id.diagramControlCardIEdit) {
                    TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlCardIEdit, "-I数值", false);
                }
            }
            return false;
        };
        mDataBinding.diagramControlCardHEdit.setOnTouchListener(touchListener);
        mDataBinding.diagramControlCardSEdit.setOnTouchListener(touchListener);
        mDataBinding.diagramControlCardIEdit.setOnTouchListener(touchListener);
    }

    /**
     * Search text reaches its receivers only through this local broadcast: a fixed action, a
     * resource extra of "0303" and a Bundle carrying editStr.
     */
    private void broadcastSearch(String editStr) {
        Intent intent = new Intent("AD_DOWNLOAD_ACTION");
        intent.putExtra("resource", "0303");
        Bundle ad_table = new Bundle();
        ad_table.putString("editStr", editStr);
        intent.putExtra("Bundle", ad_table);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
    }

    /**
     * 竖向滑条回调 → 对应编辑框 + 绑定变量 + 节流下发。
     */
    private void bindVerticalSeek(MyVerticalRoundProgressBar seek, EditText edit, int maxDomain, boolean isHue) {
        // The field is chosen by isHue or by which edit box was passed. Example: hue bar at 50
        // gives round(50 * 360 / 100f) = 180.
        seek.setOnProgressChangeListener((progressBar, progress, fromUser) -> {
            int domainVal = barToDomain((int) progress, maxDomain);
            if (isHue) {
                hue = (short) domainVal;
                // setText also fires the watcher from bindEditWatcher, which parses the same
                // value, writes it back to the field and schedules a send.
                edit.setText(String.valueOf(hue));
            } else if (maxDomain == 100 && edit == mDataBinding.diagramControlCardSEdit) {
                saturation = (byte) domainVal;
                edit.setText(String.valueOf(saturation));
            } else {
                intensity = (byte) domainVal;
                edit.setText(String.valueOf(intensity));
                // Only intensity changes are also passed to the tool bridge as a brightness
                // preview.
                DiagramControlToolBridge.notifyToolBrightnessPreview(this, intensity & 0xFF);
            }
            // Programmatic bar changes go through the throttle. A user drag sends at once, then
            // posts the runnable again at 300 ms and 600 ms, which send the field values current
            // at that moment.
            if (!fromUser) {
                DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
            } else {
                fuMeshManager.setCtrlFrequency(0);
                // Dropping pending runs first keeps the posted runs from piling up, so only the
                // latest drag's two delayed runs remain.
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(this, seek, isHue ? "-H滑动条" : (edit == mDataBinding.diagramControlCardSEdit ? "-S滑动条" : "-I滑动条"), false);
            }
        });
    }

    /**
     * 编辑框实时校验与回写。
     */
    private void bindEditWatcher(EditText edit, int maxDomain, boolean isHue) {
        // Each rewrite of the text below re-enters this watcher, so every early return relies on
        // the next pass to finish the work.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = edit.getText().toString().trim();
                // Empty text becomes "0"; the append fires this watcher again, and that pass
                // applies 0.
                if (TextUtils.isEmpty(str)) {
                    s.append("0");
                    return;
                }
                // A leading zero is removed one character per pass, for example "07" becomes "7",
                // so values never show padding.
                if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                    return;
                }
                Integer parsed = DiagramControlSeekEditHelper.parseSignedInt(str);
                // When the helper returns null, for example for text it cannot read as a number,
                // nothing is applied and the text is left as typed.
                if (parsed == null) {
                    return;
                }
                // The value is clamped to 0..maxDomain. Example: "450" in the hue box is rewritten
                // as "360", and the next pass applies 360; "-5" becomes "0".
                int val = Math.max(0, Math.min(maxDomain, parsed));
                if (val != parsed) {
                    edit.setText(String.valueOf(val));
                    return;
                }
                if (isHue) {
                    hue = (short) val;
                    // Hue is scaled to the bar: 180 gives round(180 * 100 / 360f) = 50. Saturation
                    // and intensity are set 1:1.
                    mDataBinding.diagramControlCardHSeek.setProgress(domainToBar(hue, maxDomain));
                } else if (edit == mDataBinding.diagramControlCardSEdit) {
                    saturation = (byte) val;
                    mDataBinding.diagramControlCardSSeek.setProgress(val);
                } else {
                    intensity = (byte) val;
                    mDataBinding.diagramControlCardISeek.setProgress(val);
                    DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlColorCardFragment.this, intensity & 0xFF);
                }
                try {
                    // Keeps the cursor after the last digit once the text has been rewritten.
                    edit.setSelection(edit.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (edit.hasFocus()) {
                    DiagramControlSeekEditHelper.moveCursorToEnd(edit);
                }
                // Every accepted value, typed or set by code, asks for a throttled send.
                scheduleMeshSend();

            }
        });
    }

    /**
     * Gaining focus moves the cursor to the end; losing it forces blank text to "0" and asks for a
     * send.
     */
    private void onEditFocusChanged(boolean hasFocus, EditText edit) {
        if (hasFocus) {
            DiagramControlSeekEditHelper.moveCursorToEnd(edit);
        } else {
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                edit.setText("0");
            }
            scheduleMeshSend();
        }
    }

    /**
     * 请求节流下发 HSI。
     */
    private void scheduleMeshSend() {
        DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
    }

    /** 域值换算为滑条值 [0, 100]（barRange ≤ 100 时 1:1） */
    private static int domainToBar(int domainValue, int barRange) {
        if (barRange <= 100) {
            return domainValue;
        }
        return Math.round(domainValue * 100f / barRange);
    }

    /** 条位置放大回 [0, domainMax] */
    private static int barToDomain(int barValue, int domainMax) {
        // The product is formed in int before dividing by 100f. Example: bar 33 gives 33 * 360 =
        // 11880, then 118.8, which rounds to 119; each bar step is about 3.6 degrees.
        if (domainMax <= 100) {
            return barValue;
        }
        return Math.round(barValue * domainMax / 100f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only code 1 is handled. It carries a swatch's H, S and L; writing the boxes then fires
        // their watchers, which schedule a send.
        switch (messageEvent.getCode()) {
            case 1:
                hue = messageEvent.getH();
                saturation = messageEvent.getS();
                intensity = messageEvent.getL();
                // Exceptions from the view updates are caught, so the fields above still hold the
                // new values even if the views could not be updated.
                try {
                    mDataBinding.diagramControlCardHSeek.setProgress(domainToBar(hue, 360));
                    mDataBinding.diagramControlCardSSeek.setProgress(saturation);
                    mDataBinding.diagramControlCardISeek.setProgress(intensity);
                    mDataBinding.diagramControlCardHEdit.setText(String.valueOf(hue));
                    mDataBinding.diagramControlCardSEdit.setText(String.valueOf(saturation));
                    mDataBinding.diagramControlCardIEdit.setText(String.valueOf(intensity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tracked against the parent fragment rather than this one.
                TrackTools.CustromTrackViewOnClick(getParentFragment(), mDataBinding.diagramControlCardViewPage, "-色卡选择", false);
                break;
        }
    }

    /**
     * 应用预设 HSI，并走 {@link #setDefault()} 下发。
     *
     * @param presetHSI 预设的 HSI 数据对象
     */
    public void setPresetValue(ItemHSI presetHSI) {
        // The values are cast to this fragment's narrow field types; setDefault then decides
        // whether anything is sent.
        hue = (short) presetHSI.getHUE();
        saturation = (byte) presetHSI.getSAT();
        intensity = (byte) presetHSI.getINT();
        setDefault();
    }

    /**
     * 下发当前 HSI 并更新滑条/编辑框。
     */
    public void setDefault() {
        // Nothing is sent, and the bars are not updated, while the device context's isSwitch flag
        // is false.
        if (!DiagramControlDeviceContext.isSwitch) return;

        // synch 为 1 且首次加载时不下发
        if (DiagramControlDeviceContext.synch == 1 && DiagramControlDeviceContext.fristLoad) {
            DiagramControlDeviceContext.fristLoad = false;
            return;
        }

        // Sends before the views are refreshed; the setText calls below then fire the watchers,
        // which schedule a further throttled send.
        custom();

        // 确保 UI 同步
        try {
            mDataBinding.diagramControlCardHSeek.setProgress(domainToBar(hue, 360));
            mDataBinding.diagramControlCardSSeek.setProgress(saturation);
            mDataBinding.diagramControlCardISeek.setProgress(intensity);
            mDataBinding.diagramControlCardHEdit.setText(String.valueOf(hue));
            mDataBinding.diagramControlCardSEdit.setText(String.valueOf(saturation));
            mDataBinding.diagramControlCardIEdit.setText(String.valueOf(intensity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非组类型（groupType != 99）时：代理未连接则 toast 提示，否则可见时调 {@link #setHSL()} 下发。
     */
    private void custom() {
        // groupType 99 never sends from here; the same check guards setName and
        // pushCurrentStateToDevices.
        if (DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        if (!fuMeshManager.isProxyConnected()) {
            // Posted to the UI thread so the toast is shown correctly even when this runs off the
            // main thread.
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        if (isVisible) {
            setHSL();
        }
    }

    /**
     * 可见时切回第一个 Tab 并下发当前 HSI。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // mDataBinding is null before the view exists, so early visibility changes only record the
        // flag. Once visible, the page returns to the first tab and the current HSI is sent.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (mDataBinding != null && isVisible && mDataBinding.diagramControlCardViewPage != null) {
            mDataBinding.diagramControlCardViewPage.setCurrentItem(0);
            custom();
        }
    }

    /**
     * HSI 下发 mesh：通知宿主颜色预览，写入本地参数，再调 {@link DiagramControlMeshHelper#ctrlHsi} 下发。
     */
    private void setHSL() {
        // Checks connection and visibility again because it is also reached from the runnable, not
        // only from custom().
        if (!fuMeshManager.isProxyConnected()) {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            return;
        }
        if (!isVisible) {
            return;
        }
        // The preview uses color_2 as last computed; it is not recomputed here.
        notifyToolColorPreview(Color.red(color_2), Color.green(color_2), Color.blue(color_2));
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(intensity);
        itemHSI4Preset.setTime(System.currentTimeMillis());
        // The local record is written before the mesh send, so it is stored even if the send does
        // not reach the devices.
        updateDeviceOrGroupParams();
        LogUtils.log(LogUtils.Type.D, "Test->", "写入HSI数据1次-ctrlHsi" + DiagramControlDeviceContext.groupId + "-H:" + hue + "-S:" + saturation + "-I:" + intensity);
        LqHsi hsi = LqHsi.valueOf(hue, saturation, intensity);
        // Sends to the group address held in the device context, then tells the tool bridge that
        // the state changed.
        DiagramControlMeshHelper.ctrlHsi(fuMeshManager, DiagramControlDeviceContext.groupId, hsi);
        DiagramControlToolBridge.notifyToolStateChanged(this);
    }

    /** 当前亮度 0-100 */
    public int getCurrentLum() {
        // Masking with 0xFF turns the byte into a non-negative int, 0-100 for values this fragment
        // stores.
        return intensity & 0xFF;
    }

    /**
     * Clamps to 0-100, so 150 becomes 100 and -3 becomes 0. Setting the edit text fires its
     * watcher, which schedules a throttled send; isUserDrag adds an immediate send through
     * custom().
     */
    public void applyExternalLum(int lum, boolean isUserDrag) {
        intensity = (byte) Math.max(0, Math.min(100, lum));
        if (mDataBinding != null) {
            mDataBinding.diagramControlCardISeek.setProgress(intensity);
            mDataBinding.diagramControlCardIEdit.setText(String.valueOf(intensity));
        }
        if (isUserDrag) {
            custom();
        }
    }

    /**
     * Sends the current HSI to an explicit list of addresses; unlike setHSL it stores nothing and
     * shows no preview. The fuMeshManager parameter hides the field of the same name.
     */
    public void pushCurrentStateToDevices(com.fenlerix.bluetoothled.common.mesh.FuMeshManager fuMeshManager, List<Integer> addresses) {
        if (DiagramControlDeviceContext.groupType == 99) return;
        // Any null or empty input, or no proxy connection, returns without sending.
        if (fuMeshManager == null || addresses == null || addresses.isEmpty() || !fuMeshManager.isProxyConnected()) {
            return;
        }
        LqHsi hsi = LqHsi.valueOf(hue, saturation, intensity);
        DiagramControlMeshHelper.ctrlHsiToDevices(fuMeshManager, addresses, hsi);
    }

    private void setHSItoRGB() {
        try {
            // Saturation and intensity are passed as fractions: hue 120, S 100, I 50 becomes (120,
            // 1.0, 0.5).
            int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100.0f, intensity / 100.0f);
            color_2 = Color.rgb(rgb[0], rgb[1], rgb[2]);
            if (isVisible) {
                setHSL();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 写入数据
     */
    private void updateDeviceOrGroupParams() {
        // Records are keyed by the group id as text plus the scene id; a missing record is
        // inserted, an existing one has its HSI JSON and name replaced.
        DeviceModeParamsBean queryBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DiagramControlDeviceContext.groupId), DiagramControlDeviceContext.sceneId);
        if (queryBean == null) {
            DeviceModeParamsBean bean = new DeviceModeParamsBean();
            String gsonStr = new Gson().toJson(itemHSI4Preset);
            bean.setHsiParams(gsonStr);
            bean.setId(String.valueOf(DiagramControlDeviceContext.groupId));
            bean.setName(DiagramControlDeviceContext.groupName);
            bean.setSceneId(DiagramControlDeviceContext.sceneId);
            deviceModeParamsUtils.insert(bean);
            return;
        }
        queryBean.setHsiParams(new Gson().toJson(itemHSI4Preset));
        queryBean.setName(DiagramControlDeviceContext.groupName);
        deviceModeParamsUtils.update(queryBean);
    }

    /**
     * Only a host activity that implements DiagramControlFragmentHost receives the preview; any
     * other host gets nothing.
     */
    private void notifyToolColorPreview(int red, int green, int blue) {
        if (getActivity() instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) getActivity()).onToolColorPreview(red, green, blue);
        }
    }

    @Override
    public void onDestroy() {
        // Pending runs are removed first so the runnable cannot send after the fragment is
        // destroyed; then the EventBus subscription is released.
        handler.removeCallbacks(runnable);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 保存预设 Dialog 触发器；非组操作才允许。
     */
    public void setName() {
        // Only non-99 group types may save a preset; for 99 the click does nothing.
        if (DiagramControlDeviceContext.groupType != 99) {
            savePresetDialog();
        }
    }

    /**
     * 弹「保存预设名」对话框，回调里调 {@link HSIFViewModel#addPreset} 保存预设。
     */
    private void savePresetDialog() {
        new DiagramInputEditTextDialog(mContext)
                .setTipsRes(R.mipmap.newui_ic_tips_save)
                .setTitle(getString(R.string.save_preset))
                .setContentHint(getString(R.string.dialog_mess_preset))
                .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        Log.e("22", "===setRename====name=====" + content);
                        // A blank name shows a toast and saves nothing.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                            return;
                        }
                        HashMap params = new HashMap<>();
                        // For deviceType 0 the id is the stored userId with "5" appended;
                        // otherwise the fragment's devTypeFunctionId is used.
                        if (DiagramControlDeviceContext.deviceType == 0){
                            params.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "5");
                        }else {
                            params.put("devTypeFunctionId", devTypeFunctionId);
                        }
                        params.put("presetName", content);
                        Gson gson = new Gson();
                        // The swatch RGB is computed at full brightness, so the stored color
                        // ignores intensity, which is saved as its own field.
                        int[] rgb = ColorUtil.hsb2rgb(hue, saturation / (float) 100, (float) 1);
                        int color_s = Color.rgb(rgb[0], rgb[1], rgb[2]);
                        RGB itemRGB = new RGB(Color.red(color_s), Color.green(color_s), Color.blue(color_s));
                        ItemHSI itemHSI = new ItemHSI(itemRGB, hue, saturation, intensity);
                        String itemHSI2String = gson.toJson(itemHSI);
                        // For deviceType 0 a "nodes" object maps each name in listName to how
                        // often it occurs: ["A", "B", "A"] gives {"A": 2, "B": 1}, and repeated
                        // names overwrite the same key with the same count.
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(itemHSI2String);
                                JSONObject nodesObject = new JSONObject();
                                for (String str : DiagramControlDeviceContext.listName) {
                                    int count = 0;
                                    // 统计 str 在 listName 中出现的次数
                                    for (String str2 : DiagramControlDeviceContext.listName) {
                                        if (TextUtils.equals(str, str2)) {
                                            count++;
                                        }
                                    }
                                    nodesObject.put(str, count);
                                }
                                jsonObject.put("nodes", nodesObject);
                                itemHSI2String = jsonObject.toString();
                                LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + jsonObject);
                            } catch (Exception exception){

                            }
                        }
                        params.put("presetVal", itemHSI2String);
                        LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + gson.toJson(params));
                        // A successful save shows a toast through the addPresetLiveData observer
                        // set up in initData.
                        mViewModel.addPreset(params);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
    }
}
