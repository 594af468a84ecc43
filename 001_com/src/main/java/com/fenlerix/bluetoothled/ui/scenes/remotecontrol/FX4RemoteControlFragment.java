/*
 * Drives an FX control panel that sends lamp settings as remote-control commands. The panel has a
 * grid of lamp modes and three slider/text pairs: fre in 1–10, lum in 0–100, and tem, where the
 * slider progress is tem divided by 100. Lamp data from FxMvvmModel fills the grid and sets the
 * tem bounds. Stored EasySP values, or a preset passed to setPresetValue, seed the held fields,
 * and setDefault shows them in the views. User changes cancel any pending runnable, then run it at
 * once or 300 ms later depending on lastTime. The runnable calls custom, which reaches setFX only
 * when isSend is set and the fragment is visible; setFX packs mode, fre, lum and tem into an
 * ItemFX sent as JSON in an "fx" command.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.FXAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.FragmentFxZBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinPreference;

/**
 * fx控制
 */
@PageId("FX控制页面")
public class FX4RemoteControlFragment extends BaseMvvmFragment<FragmentFxZBinding, FxMvvmModel> {

    private static final String TAG = "FX4RemoteControlFragment";
    private FXAdapter adapter;
    /**
     * Grid entries, shared by initDate, item clicks and setPresetValue; the entry whose statue
     * equals mode is the one flagged as selected.
     */
    private List<ToolBean> list = new ArrayList<>();
    private String devTypeFunctionId;

    /**
     * Held values sent by setFX; the text watchers keep lum within 0–100 and fre within 1–10, so
     * both fit a byte.
     */
    private byte lum = 1;
    private byte fre = 1;
    /**
     * Held as the full value, e.g. 2700, while seekTem works in hundreds (progress 27); setFX
     * replaces it with 0 when the tem row is hidden.
     */
    private int tem;
    /**
     * Statue of the selected entry; -1 means none is chosen yet, which makes initDate select the
     * first entry. The text watchers send nothing while it is 0.
     */
    private byte mode = -1;
    private byte freNew = 5;

    /**
     * Runs the delayed sends, on the looper of the thread that calls initView.
     */
    private Handler handler;
    /**
     * Time of the last send; 0 lets the next trigger run at once, because now minus 0 is well past
     * 300 ms.
     */
    private long lastTime = 0;
    private int positionInt;
    /**
     * Gate checked by custom; user input sets it, and setDefault clears it only for the first
     * synchronized load.
     */
    private boolean isSend = true;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Set by setPresetValue and kept afterwards; while true, setDefault resets lastTime so the
     * send runs at once, and it skips the first-load suppression.
     */
    private boolean isPass = false;
    /**
     * Set from the lamp data's fxShadeType; when true, tem slider drags recolor the host's bottom
     * menu.
     */
    private boolean bottomChangeColorWithTemp = true;

    /**
     * Mirrors setUserVisibleHint; custom sends nothing while it is false.
     */
    private boolean isVisible;

    @Override
    public FxMvvmModel initViewModel() {
        return new FxMvvmModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_fx_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        handler = new Handler();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        // Placeholder tem of 2700 (progress 27) until the lamp data sets the real bounds.
        mDataBinding.seekTem.setProgress(27);
        mDataBinding.editTem.setText("2700");
        mDataBinding.recyclerFt.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Three-column grid with 20 dp item spacing.
        mDataBinding.recyclerFt.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(getActivity(), 20), Utils.dip2px(getActivity(), 20)));
        adapter = new FXAdapter(getActivity(), R.layout.fx_item_z, 7);
        mDataBinding.recyclerFt.setAdapter(adapter);

        // Restores the last stored values, defaulting to mode -1 (none selected), fre 5, lum 1 and
        // tem 2700.
        mode = (byte) EasySP.init(getActivity()).getInt("fx_mode", -1);
        int fre1 = EasySP.init(getActivity()).getInt("fx_fre", 5);
        int lum1 = EasySP.init(getActivity()).getInt("fx_lum", 1);
        int temT = EasySP.init(getActivity()).getInt("fx_tem", 2700);
        Log.e("TAG", "initView: ======temT=====" + temT);
        lum = (byte) lum1;
        fre = (byte) fre1;
        tem = temT;

        // Lamp data is requested only when the host activity has a name list; the reply arrives in
        // the getLampListLiveData observer in initData.
        if (DeviceTool4RemoteControlActivity.listName != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < DeviceTool4RemoteControlActivity.listName.size(); i++) {
                sb.append(DeviceTool4RemoteControlActivity.listName.get(i));
            }
            mViewModel.getLampList(DeviceTool4RemoteControlActivity.listName);
        }

        Log.e("xxx", SkinPreference.getInstance().getSkinName());
        // An empty skin name means the default skin; any other name uses the _night drawables.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) { //默认皮肤
            mDataBinding.seekT.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekT.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekF.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekT.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekT.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekF.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        // Listeners are attached last, after the adapter and sliders exist.
        setListeners();
    }

    @Override
    protected void initData() {
        mViewModel.getLampListLiveData.observe(this, lampBean -> {
            Log.e("TAG", "returnLampList: ======getCode====" + lampBean.getCode());
            // fxShadeType 1 lets tem slider drags recolor the host's bottom menu.
            bottomChangeColorWithTemp = lampBean.getData().getFxShadeType() == 1;
            // fxColorType 0 hides the tem row, and setFX then sends tem as 0.
            if (lampBean.getData().getFxColorType() == 0) {
                mDataBinding.relativeTmp.setVisibility(View.GONE);
            } else {
                mDataBinding.relativeTmp.setVisibility(View.VISIBLE);
                // Bounds arrive as full values and the slider works in hundreds, e.g. 2700–6500
                // gives progress 27–65; the text starts at the lower bound.
                mDataBinding.seekTem.setMaxProgress(lampBean.getData().getNumericalEnd() / 100);
                mDataBinding.seekTem.setMinProgress(lampBean.getData().getNumericalStart() / 100);
                mDataBinding.editTem.setText(lampBean.getData().getNumericalStart() + "");

                // With DevicesToolActivity.synch at 1, a held tem inside the new bounds replaces
                // the start value, e.g. 3000 shows as progress 30.
                if (DevicesToolActivity.synch == 1) {
                    if (tem >= mDataBinding.seekTem.getMinProgress() * 100
                            && tem <= mDataBinding.seekTem.getMaxProgress() * 100) {
                        mDataBinding.seekTem.setProgress(tem / 100);
                        mDataBinding.editTem.setText(String.valueOf(tem));
                    }
                }
            }
            List<LampBean.DataBean> list = lampBean.getData().getApiGroupLamplListVos();
            Log.e("TAG", "returnLampList: =======list======" + list.toString());
            initDate(list);
        });

        mViewModel.addPresetLiveData.observe(this, model -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        // Error code 5 clears the stored token and profile strings, opens LoginActivity and closes
        // the host activity.
        mViewModel.netErre.observe(this, aByte -> {
            if (aByte == 5) {
                EasySP.init(getActivity()).putString("token_type", "");//token时效
                EasySP.init(getActivity()).putString("access_token", "");//登陆token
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
        Log.e("22", "===FX===VisibleHint=======" + isVisibleToUser);
        // Recorded before the binding check so that custom sees the latest visibility even before
        // the views exist.
        isVisible = isVisibleToUser;
        //当Fragmentde 可见属性改变回调
        if (mDataBinding == null) {
            return;
        }
        if (isVisibleToUser) {
            //数据加载
            Log.e("22", "===FX===seekF=======" + mDataBinding.seekF);
            if (mDataBinding.seekF == null) {
                return;
            }
            // Becoming visible shows the held values and may send them through setDefault.
            setDefault();
            Log.e("22", "===FX===listName=======" + DeviceTool4RemoteControlActivity.listName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reused ItemFX that setFX fills and serializes; a preset passed to setPresetValue becomes
     * this object.
     */
    private ItemFX itemFX4Preset;

    /**
     * Takes a preset's statue, freq, CCT and INT as mode, fre, tem and lum, marks the matching
     * grid entry, then calls setDefault on the UI thread to show and send the values.
     */
    public void setPresetValue(ItemFX itemFX, boolean isPass) {

        Log.e("TAG", "setPresetValue: ========itemFX===11====" + itemFX.toString());
        itemFX4Preset = itemFX;
        itemFX4Preset.setTime(System.currentTimeMillis());
        mode = (byte) itemFX.getStatue();
        fre = (byte) itemFX.getFreq();
        tem = itemFX.getCCT();
        lum = (byte) itemFX.getINT();
        this.isPass = isPass;
        // The selection is recomputed on a background thread, and the refresh and setDefault are
        // posted back; with an empty list only setDefault runs.
        ThreadUtil.runOnBackThread(() -> {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatue() == mode) {
                        list.get(i).setSele(true);
                    } else {
                        list.get(i).setSele(false);
                    }
                }
                ThreadUtil.runOnUIThread(() -> {
                    adapter.refreshAdapter(list);
                    setDefault();
                });
            } else {
                ThreadUtil.runOnUIThread(() -> {
                    setDefault();
                });
            }

        });
    }

    /**
     * Shows the held values in the views and sends them through the debounce; it does nothing
     * unless DeviceTool4RemoteControlActivity.isSwitch is true.
     */
    public void setDefault() {
        if (!DeviceTool4RemoteControlActivity.isSwitch) return;
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else {
            // With synch 1, the first call after fristLoad is set only shows the values: isSend is
            // cleared and the flag is consumed, so later calls send.
            if (DeviceTool4RemoteControlActivity.synch == 1 && DeviceTool4RemoteControlActivity.fristLoad) {
                DeviceTool4RemoteControlActivity.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }

        Log.e("22", "=====fx====setDefault===mode==" + mode);
        Log.e("22", "=====fx====setDefault===fre==" + fre);
        Log.e("22", "=====fx====setDefault===lum==" + lum);
        Log.e("22", "=====fx====setDefault===tem==" + tem);

        // A fre of 0 becomes 1, because its range is 1–10.
        if (fre == 0) {
            fre = 1;
        }
        try {
            // Values out of range leave the views unchanged but are still sent as held.
            if (fre >= 1 && fre <= 10) {
                mDataBinding.seekF.setProgress(fre);
                mDataBinding.editF.setText(String.valueOf(fre));
            }
            if (lum >= 0 && lum <= 100) {
                mDataBinding.seekT.setProgress(lum);
                mDataBinding.editT.setText(String.valueOf(lum));
            }

            Log.e("TAG", "setDefault: =======tem=======" + tem);
            // tem is shown only inside the lamp's bounds, e.g. 3000 with bounds 27–65 sets
            // progress 30.
            if (tem >= mDataBinding.seekTem.getMinProgress() * 100
                    && tem <= mDataBinding.seekTem.getMaxProgress() * 100) {
                mDataBinding.seekTem.setProgress(tem / 100);
                mDataBinding.editTem.setText(String.valueOf(tem));
            }
        } catch (Exception e) {
            // Exceptions from the view updates are logged, so the send below still runs.
            e.printStackTrace();
        }
        // Debounce used by the triggers in this class: the pending run is cancelled, and a trigger
        // within 300 ms of the last run is put off by 300 ms, e.g. one arriving 120 ms after a
        // send runs 300 ms later. Otherwise it runs now.
        handler.removeCallbacks(runnable);
        if (System.currentTimeMillis() - lastTime < 300) {
            handler.postDelayed(runnable, 300);
        } else {
            runnable.run();
        }
    }

    private long lastDownTime;

    private Runnable runnable = () -> {
        // lastTime is stamped before custom, so a run that custom skips still starts a new 300 ms
        // window.
        lastTime = System.currentTimeMillis();
        custom();
    };

    /**
     * The entries are built on a background thread and swapped into the list on the UI thread.
     * Only lamps with state 0 are listed.
     */
    private void initDate(List<LampBean.DataBean> list) {
        List<ToolBean> items = new ArrayList<>();
        ThreadUtil.runOnBackThread(() -> {
            // Names are picked by getCurrentLanguage: en, tw and zh use getEnglishName,
            // getTraditionalName and getLampName, and any other language adds no entry.
            String language = getCurrentLanguage();
            for (LampBean.DataBean s : list) {
                if (0 == s.getLampState()) {
                    String fileName = "";
                    // The image path is the path of the first file info, or empty when there is
                    // none.
                    if (s.getAdminComFileInfosVo() != null && s.getAdminComFileInfosVo().size() > 0) {
                        fileName = s.getAdminComFileInfosVo().get(0).getFilePath();
                    }
                    try {
                        switch (language) {
                            case "en":
                                items.add(new ToolBean(s.getEnglishName(), fileName, s.getDirective()));
                                break;
                            case "tw":
                                items.add(new ToolBean(s.getTraditionalName(), fileName, s.getDirective()));
                                break;
                            case "zh":
                                items.add(new ToolBean(s.getLampName(), fileName, s.getDirective()));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                Log.e("TAG", "run: ====FX======mode=====" + mode);
                // The shared list is replaced in place on the UI thread, so the adapter and the
                // click handler see the new entries.
                this.list.clear();
                this.list.addAll(items);
                if (this.list.size() > 0) {
                    // A held mode selects its matching entry; if none matches, no entry is
                    // selected and mode is kept.
                    if (mode > -1) {
                        for (int i = 0; i < this.list.size(); i++) {
                            if (this.list.get(i).getStatue() == mode) {
                                mode = (byte) this.list.get(i).getStatue();
                                this.list.get(i).setSele(true);
                            } else {
                                this.list.get(i).setSele(false);
                            }
                        }
                    } else {
                        // With no mode yet, the first entry is selected and its statue becomes
                        // mode, e.g. statues 3, 5, 7 give mode 3.
                        mode = (byte) this.list.get(0).getStatue();
                        this.list.get(0).setSele(true);
                    }
                }
                adapter.refreshAdapter(this.list);
            });

        });

    }

    /**
     * Each handler updates a held value, then uses the same 300 ms debounce as setDefault.
     */
    private void setListeners() {
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ToolBean item, Object obj) {
                // A click selects only the tapped entry, stores its statue as fx_mode and sends,
                // even when mode is 0, unlike the text watchers.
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
                EasySP.init(getActivity()).putInt("fx_mode", item.getStatue());
                adapter.refreshAdapter(list);
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(FX4RemoteControlFragment.this,mDataBinding.recyclerFt,"-模式",false);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ToolBean item, Object obj) {

            }
        });

        mDataBinding.seekF.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only user drags change fre; setting editF runs its watcher, which schedules a
                // debounced send during the drag unless mode is 0.
                if (isFromUser) {
                    isSend = true;
                    fre = (byte) leftValue;
                    mDataBinding.editF.setText(String.valueOf(fre));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null)
                        handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The slider's left value is stored as fx_fre and then sent through the debounce.
                int progress = (int) view.getRangeSeekBarState()[0].value;
                EasySP.init(getActivity()).putInt("fx_fre", progress);

                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.editF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = mDataBinding.editF.getText().toString().trim();
                // Empty text is left as it is until focus loss puts 1 back.
                if (TextUtils.isEmpty(num)) {
                    return;
                }
                int fre1 = Integer.parseInt(num);
                // Input is held to 1–10: 12 becomes 10 and 0 becomes 1, and setText runs this
                // watcher again with the corrected text.
                if (fre1 > 10) {
                    fre = 10;
                    mDataBinding.editF.setText("10");
                } else if (fre1 == 0) {
                    fre = 1;
                    mDataBinding.editF.setText("1");
                } else {
                    fre = (byte) fre1;
                }
                try {
                    mDataBinding.seekF.setProgress(fre);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Keeps the cursor at the end after the text changes.
                mDataBinding.editF.setSelection(mDataBinding.editF.getText().toString().length());
                // While mode is 0, typing only updates the views and sends nothing.
                if (mode == 0) return;
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.seekT.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                // Only user drags change lum; setting editT runs its watcher, which debounces the
                // send.
                if (isFromUser) {
                    isSend = true;
                    lum = (byte) leftValue;
                    mDataBinding.editT.setText(String.valueOf(lum));
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null)
                        handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                int progress = (int) view.getRangeSeekBarState()[0].value;
                // The slider's left value is stored as fx_lum before the debounced send.
                EasySP.init(getActivity()).putInt("fx_lum", progress);

                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(FX4RemoteControlFragment.this,mDataBinding.seekT,"-亮度滑块",false);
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
                String num = mDataBinding.editT.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    // Empty text becomes 0; the append runs this watcher again.
                    s.append("0");
                    return;
                }
                // Leading zeros are stripped, e.g. 007 becomes 7; each delete runs the watcher
                // again.
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                int lum1 = Integer.parseInt(num);
                // Values above 100 are held to 100, e.g. 250 shows as 100.
                if (lum1 > 100) {
                    lum = 100;
                    mDataBinding.editT.setText("100");
                } else {
                    lum = (byte) lum1;
                }

                try {
                    mDataBinding.seekT.setProgress(lum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDataBinding.editT.setSelection(mDataBinding.editT.getText().toString().length());
                // While mode is 0, typing only updates the views and sends nothing.
                if (mode == 0) return;
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.seekTem.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                if (isFromUser) {
                    isSend = true;
                    // Slider progress is in hundreds and the fraction is dropped before scaling,
                    // e.g. progress 34.6 gives tem 3400.
                    tem = (int) leftValue * 100;
                    mDataBinding.editTem.setText(String.valueOf(tem));
                    // Utils.caluateCCT gives three color parts for the bottom menu; the cast needs
                    // the host to be a DeviceTool4RemoteControlActivity.
                    int[] clo = Utils.caluateCCT(tem);
                    if (getActivity() != null && bottomChangeColorWithTemp) {
                        ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(clo[0], clo[1], clo[2]);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null)
                        handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Stored as the full value, e.g. progress 34 saves 3400 as fx_tem.
                int progress = (int) view.getRangeSeekBarState()[0].value * 100;
                EasySP.init(getActivity()).putInt("fx_tem", progress);

                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.editTem.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String num = mDataBinding.editTem.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    return;
                }

                // Digits from the third onward are forced to 0, so four- and five-digit input
                // becomes a multiple of 100, e.g. 2750 becomes 2700. Each replace runs this
                // watcher again, so one correction is made per pass.
                if (editable.length() >= 5 && editable.charAt(4) != '0') {
                    editable.replace(4, 5, "0");
                    return;
                }

                if (editable.length() >= 4 && editable.charAt(3) != '0') {
                    editable.replace(3, 4, "0");
                    return;
                }

                if (editable.length() >= 3 && editable.charAt(2) != '0') {
                    editable.replace(2, 3, "0");
                    return;
                }

                // For four digits, the first two are the slider progress and are held to its
                // bounds, e.g. with bounds 27–65, 2200 becomes 2700 and 7000 becomes 6500.
                if (editable.length() == 4) {
                    int min = (int) mDataBinding.seekTem.getMinProgress();
                    if (Integer.parseInt(editable.subSequence(0, 2).toString()) < min) {
                        editable.replace(0, 2, String.valueOf(min));
                        return;
                    }
                    int max = (int) mDataBinding.seekTem.getMaxProgress();
                    if (Integer.parseInt(editable.subSequence(0, 2).toString()) > max) {
                        editable.replace(0, 2, String.valueOf(max));
                        return;
                    }
                }

                // Five digits use the first three, e.g. with bounds 27–65, 12000 becomes 6500.
                if (editable.length() == 5) {
                    int min = (int) mDataBinding.seekTem.getMinProgress();
                    if (Integer.parseInt(editable.subSequence(0, 3).toString()) < min) {
                        editable.replace(0, 3, String.valueOf(min));
                        return;
                    }
                    int max = (int) mDataBinding.seekTem.getMaxProgress();
                    if (Integer.parseInt(editable.subSequence(0, 3).toString()) > max) {
                        editable.replace(0, 3, String.valueOf(max));
                        return;
                    }
                }

                // Input still outside the range, such as 27 while typing, moves only tem and the
                // slider (to 2700 here), not the text; focus loss fixes the text.
                float num1Max = mDataBinding.seekTem.getMaxProgress() * 100;
                float num1Min = mDataBinding.seekTem.getMinProgress() * 100;
                float num1 = Integer.parseInt(num);
                if (num1 > num1Max) {
                    tem = (int) num1Max;
                } else if (num1 < num1Min) {
                    tem = (int) num1Min;
                } else {
                    tem = (int) (num1 / 100) * 100;
                }
                Log.e("TAG", "afterTextChanged: ======tem========" + tem);
                mDataBinding.seekTem.setProgress(tem / 100);
                mDataBinding.editTem.setSelection(mDataBinding.editTem.getText().toString().length());
                // While mode is 0 nothing is sent; otherwise isSend is set before the debounce.
                if (mode == 0) return;
                isSend = true;
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        // Gaining focus moves the cursor to the end; losing it fills an empty field with 1 and
        // sends.
        mDataBinding.editF.setOnFocusChangeListener((view, b) -> {
            if (b) {
                mDataBinding.editF.setSelection(mDataBinding.editF.getText().toString().length());
            } else {
                String num = mDataBinding.editF.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    mDataBinding.editF.setText("1");
                }

                isSend = true;
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // Losing focus fills an empty field with 0 and sends the held lum.
        mDataBinding.editT.setOnFocusChangeListener((view, b) -> {
            if (b) {
                mDataBinding.editT.setSelection(mDataBinding.editT.getText().toString().length());
            } else {
                String num = mDataBinding.editT.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    mDataBinding.editT.setText("0");
                }
                Log.e("TAG", "setListeners: =======num=====" + num);
                Log.e("TAG", "setListeners: =======lum=====" + lum);
                isSend = true;
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.editTem.setOnFocusChangeListener((view, b) -> {
            Log.e("TAG", "setListeners: =======editTem===hasFocus===" + b);
            if (b) {
                mDataBinding.editTem.setSelection(mDataBinding.editTem.getText().toString().length());
            } else {
                // The "25" and "85" in the hint resource are replaced by the slider bounds times
                // 100 for the toast.
                String content = getString(R.string.cct_color_tem_input_hint).replace("25",
                        String.valueOf((int) mDataBinding.seekTem.getMinProgress() * 100)).replace("85",
                        String.valueOf((int) mDataBinding.seekTem.getMaxProgress() * 100));
                String num = mDataBinding.editTem.getText().toString().trim();
                Log.e("TAG", "setListeners: =======editTem===num===" + num);
                int temMin = (int) mDataBinding.seekTem.getMinProgress() * 100;
                int temMax = (int) mDataBinding.seekTem.getMaxProgress() * 100;
                // Empty text falls back to the lower bound, with a toast.
                if (TextUtils.isEmpty(num)) {
                    ToastUitl.showShort(content);
                    tem = temMin;
                    mDataBinding.editTem.setText(String.valueOf(temMin));
                } else {
                    int num1 = Integer.parseInt(num);
                    // On focus loss the value is held to the slider range the lamp set. Values
                    // already in that range keep the tem set by the watcher.
                    if (num1 < temMin) {
                        ToastUitl.showShort(content);
                        tem = temMin;
                        mDataBinding.editTem.setText(String.valueOf(temMin));
                    } else if (num1 > temMax) {
                        ToastUitl.showShort(content);
                        tem = temMax;
                        mDataBinding.editTem.setText(String.valueOf(temMax));
                    }
                }

                try {
                    // tem is put back on the slider after any clamp; the catch lets the send below
                    // still run.
                    mDataBinding.seekTem.setProgress(tem / 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isSend = true;
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        // The done key sends through the debounce; returning false leaves the default IME handling
        // in place.
        mDataBinding.editT.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                isSend = true;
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

    /**
     * Last check before setFX: nothing is sent unless isSend is true and the fragment was last
     * reported visible.
     */
    private void custom() {
        Log.e("22", "=======isSend==" + isSend);
        if (!isSend) return;
        if (!isVisible) return;
        Log.e("22", "=======isVisible==fx=====" + isVisible);
        if (!isVisible) return;
        setFX();
    }

    private void setFX() {
        // A hidden tem row sends tem 0, and this also overwrites the held tem.
        if (mDataBinding.relativeTmp.getVisibility() != View.VISIBLE) {
            tem = 0;
        }
        if (itemFX4Preset == null) {
            itemFX4Preset = new ItemFX();
        }
        itemFX4Preset.setFreq(fre);
        itemFX4Preset.setINT(lum);
        itemFX4Preset.setCCT(tem);
        itemFX4Preset.setStatue(mode);
        itemFX4Preset.setTime(System.currentTimeMillis());

        RemoteControlCommandBean remoteControlCommandBean = new RemoteControlCommandBean();
        remoteControlCommandBean.command = "fx";
        // Target type, id and name come from the host activity's static group fields.
        String nodeType = DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
        remoteControlCommandBean.type = nodeType;
        remoteControlCommandBean.groupOrDeviceId = DeviceTool4RemoteControlActivity.groupId;
        remoteControlCommandBean.groupOrDeviceName = DeviceTool4RemoteControlActivity.groupName;
        // The value field carries the updated ItemFX as JSON.
        remoteControlCommandBean.value = new Gson().toJson(itemFX4Preset);
        // Stamped at send time, so the next trigger within 300 ms is delayed.
        lastTime = System.currentTimeMillis();
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-fx>" + remoteControlCommandBean);
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, remoteControlCommandBean);
    }

}
