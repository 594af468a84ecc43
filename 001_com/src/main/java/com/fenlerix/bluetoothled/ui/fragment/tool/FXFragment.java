/*
 * Drives the effect (FX) page of a lighting control screen. It offers a grid of effect modes built
 * from a lamp-list request, plus frequency, brightness and colour-temperature sliders, each paired
 * with a text field. Every change is written into the shared fields mode, fre, lum and tem, sets
 * isSend, and then goes through the single runnable. The runnable stamps lastTime and calls
 * custom(), which checks its gates before setFX writes the values to the mesh vendor client and
 * stores them through updateDeviceOrGroupParams. Calls that come less than 300 ms after the last
 * run are deferred through the Handler. initView restores the last values from EasySP and starts
 * the lamp request, initData observes the results, and setPresetValue and setName let the hosting
 * activity apply or save a preset.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqFx;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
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
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.FragmentFxZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import skin.support.utils.SkinPreference;

@PageId(value = "FX控制页面")
public class FXFragment extends BaseMvvmFragment<FragmentFxZBinding, FxMvvmModel> {

    /**
     * Effect modes shown in the grid. initDate replaces the contents in place on the UI thread and
     * never swaps the object, so the adapter, positionInt and the click handler all see the same
     * list.
     */
    private List<ToolBean> list = new ArrayList<>();
    private FXAdapter adapter;
    /**
     * Colour temperature in full units. seekTem holds tem / 100 as its progress, so 2700 shows as
     * progress 27; setFX and setRename force it to 0 while the temperature row is hidden.
     */
    private int tem;
    /**
     * Current mode, frequency and brightness bytes. The text watchers keep fre within 1..10 and
     * lum within 0..100. A mode of -1 means no mode has been chosen yet, and initDate then takes
     * the first grid item's value.
     */
    private byte lum = 1, fre = 1, mode = -1, freNew = 5;
    private int appId;
    /**
     * Mirrors setUserVisibleHint. custom() sends nothing while this is false, so a hidden page
     * never writes to the device.
     */
    private boolean isVisible;
    private String devTypeFunctionId;
    private Handler handler;
    private MeshApp mApp;
    /**
     * lastTime is stamped at the start of every runnable run, and each handler compares against it
     * for the 300 ms deferral.
     */
    private long lastTime = 0, lastDownTime;
    /**
     * Index into list of the selected mode. It is set by a grid click, by setPresetValue and by
     * initDate.
     */
    private int positionInt;
    /**
     * Gate read by custom(). Listeners set it to true; setDefault clears it on the first
     * synchronized load so that restoring saved values only updates the views.
     */
    private boolean isSend = true;
    /**
     * Set from setPresetValue's isPresent. While it is true, setDefault always sends and resets
     * lastTime, so the preset goes out at once.
     */
    private boolean isPass = false;
    /**
     * True when the lamp data reports fxShadeType 1. Temperature drags then recolour the
     * activity's bottom menu.
     */
    private boolean bottomChangeColorWithTemp = false;
    private BLEMeshNetwork currentNetwork;
    private LightingService serviceReference;
    /**
     * Holds the values last sent or the preset last applied. updateDeviceOrGroupParams serializes
     * it to JSON and stores it against the current group and scene.
     */
    private ItemFX itemFX4Preset;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    @Override
    public FxMvvmModel initViewModel() {
        // The view model performs the lamp-list and preset requests and exposes their results as
        // LiveData, which initData observes.
        return new FxMvvmModel(mContext);
    }

    @Override
    protected void initView() {
        // The handler must exist before setListeners and setDefault run, because every send path
        // posts or removes the runnable on it.
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        handler = new Handler();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        mApp = ((MeshApp) requireActivity().getApplication());
        // If mApp is null, currentNetwork stays null and the check below closes the activity.
        if (mApp != null) {
            serviceReference = mApp.getLightingService();
            currentNetwork = serviceReference.getCurrentNetwork();
        }
        // Without a current network the activity is finished and setup stops here, so the
        // listeners are never attached and no send path is wired.
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();

        // Placeholder 2700 (progress 27). The observer in initData and setDefault replace it once
        // the lamp range and the saved values are known.
        mDataBinding.seekTem.setProgress(27);
        mDataBinding.editTem.setText("2700");
        mDataBinding.recyclerFt.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Three columns with 20 dp spacing, converted to pixels for both gaps.
        mDataBinding.recyclerFt.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(getActivity(), 20), Utils.dip2px(getActivity(), 20)));
        adapter = new FXAdapter(getActivity(), R.layout.fx_item_z, 7);
        mDataBinding.recyclerFt.setAdapter(adapter);
        setListeners();


        // Restores the values that the listeners persist under these keys, defaulting to no mode,
        // frequency 5, temperature 2700 and brightness 1. The ints are narrowed to bytes to match
        // the fields.
        mode = (byte) EasySP.init(getActivity()).getInt("fx_mode", -1);
        int fxFre = EasySP.init(getActivity()).getInt("fx_fre", 5);
        int fxTem = EasySP.init(getActivity()).getInt("fx_tem", 2700);
        int fxLum = EasySP.init(getActivity()).getInt("fx_lum", 1);
        Log.e("TAG", "initView: ======temT=====" + fxTem);
        lum = (byte) fxLum;
        fre = (byte) fxFre;
        tem = fxTem;


        // The lamp request is issued only when the activity provides listName. Its result arrives
        // through getLampListLiveData, observed in initData.
        if (DevicesToolActivity.listName != null) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < DevicesToolActivity.listName.size(); i++) {
                ids.append(DevicesToolActivity.listName.get(i));
            }
            mViewModel.getLampList(DevicesToolActivity.listName);
        }
        Log.e("xxx", SkinPreference.getInstance().getSkinName());
        // An empty skin name selects the day drawables for the brightness and frequency bars; any
        // other skin uses the night variants.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekT.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekT.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekF.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekT.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekT.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekF.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }

    }

    @Override
    protected void initData() {
        // Applies the lamp response. fxColorType 0 hides the temperature row. Otherwise the slider
        // range is set from numericalStart and numericalEnd divided by 100, so 2500..6500 becomes
        // 25..65. The grid is then rebuilt from getApiGroupLamplListVos.
        mViewModel.getLampListLiveData.observe(this, lampBean -> {
            Log.e("TAG", "returnLampList: ======getCode====" + lampBean.getCode());
            bottomChangeColorWithTemp = lampBean.getData().getFxShadeType() == 1;
            if (lampBean.getData().getFxColorType() == 0) {
                mDataBinding.relativeTmp.setVisibility(View.GONE);
            } else {
                mDataBinding.relativeTmp.setVisibility(View.VISIBLE);
                // 色温调色
                mDataBinding.seekTem.setMaxProgress(lampBean.getData().getNumericalEnd() / 100);
                mDataBinding.seekTem.setMinProgress(lampBean.getData().getNumericalStart() / 100);
                // With synch 1 the restored tem is shown only if it lies inside the new range. For
                // a range of 25..65, a tem of 2700 sets progress 27 and the text "2700".
                if (DevicesToolActivity.synch == 1) {
                    //若色温在区间内才设置
                    if (tem >= mDataBinding.seekTem.getMinProgress() * 100 && tem <= mDataBinding.seekTem.getMaxProgress() * 100) {
                        mDataBinding.seekTem.setProgress(tem / 100);
                        mDataBinding.editTem.setText(String.valueOf(tem));
                    }
                }

            }
            List<LampBean.DataBean> list = lampBean.getData().getApiGroupLamplListVos();
            Log.e("TAG", "returnLampList: =======list======" + list.toString());
            initDate(list);
        });
        // A successful preset save only shows a toast.
        mViewModel.addPresetLiveData.observe(this, presetCBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        // Error code 5 clears the stored login fields, opens LoginActivity and finishes this
        // activity.
        mViewModel.netErre.observe(this, erre -> {
            if (erre == 5) {
                //无登录信息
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

    /**
     * Asks for a preset name and submits the current mode, frequency, temperature and brightness
     * as a preset for devTypeFunctionId, which comes from the fragment arguments.
     */
    private void setRename(String name) {
        final RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setSingle(false);
        renameDialog.setTitle(name);
        renameDialog.setType(6);

        renameDialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(final String name) {
                Log.e("22", "===setRename====name=====" + name);
                LogUtils.log(LogUtils.Type.D, "Test->", "单设备保存预设1：" + name);
                // With an empty name the dialog stays open, because dismiss is only reached in the
                // else branch.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                } else {
                    //群组类型不保存预设
                    if (DevicesToolActivity.groupType != 99) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("devTypeFunctionId", devTypeFunctionId);
                        map.put("presetName", name);
                        Gson gson_group = new Gson();
                        // positionInt is the selected item's index, set by a click, by
                        // setPresetValue or by initDate. The name is empty when the grid has no
                        // item there.
                        String names = positionInt < list.size() ? list.get(positionInt).getName() : "";
                        if (mDataBinding.relativeTmp.getVisibility() != View.VISIBLE) {
                            //色温隐藏 ，故色温传0
                            tem = 0;
                        }
                        // presetVal is the ItemFX JSON built from the selected grid item's name
                        // and the current fields. Because tem may have been zeroed just above, the
                        // field keeps that 0 for later sends too.
                        String s = gson_group.toJson(new ItemFX(names, mode, fre, tem, lum));
                        LogUtils.log(LogUtils.Type.D, "Test->", "单设备保存预设2：" + s);
                        map.put("presetVal", s);
                        mViewModel.addPreset(map);
                    }
                    // The dialog is dismissed even when groupType is 99 and nothing was submitted.
                    renameDialog.dismiss();
                }
            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }
        });

        renameDialog.show();
    }

    @Override
    public void onDestroy() {
        // Removes any deferred runnable so that no send is attempted after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===FX===VisibleHint=======" + isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding != null) {
            if (isVisibleToUser) {
                Log.e("22", "===FX===seekF=======" + mDataBinding.seekF);
                if (mDataBinding.seekF != null) {
                    setDefault();
                    Log.e("22", "===FX===listName=======" + DevicesToolActivity.listName);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Applies a preset handed in by the caller. The passed object becomes itemFX4Preset and is
     * time-stamped and stored before its values are copied into mode, fre, tem and lum. isPresent
     * becomes isPass, so setDefault sends immediately. The grid selection is recomputed off the UI
     * thread, then the adapter refresh and setDefault run on the UI thread.
     */
    public void setPresetValue(ItemFX itemFX, boolean isPresent) {
        Log.d("2222", "setPresetValue: setPresetValue");
        Log.e("TAG", "setPresetValue: ========itemFX===11====" + itemFX.toString());
        this.itemFX4Preset = itemFX;
        // This changes the caller's ItemFX, because itemFX4Preset now refers to the same object.
        this.itemFX4Preset.setTime(System.currentTimeMillis());
        LogUtils.log(LogUtils.Type.D, "Test->", "保存数据222");
        updateDeviceOrGroupParams();
        mode = (byte) itemFX.getStatue();
        fre = (byte) itemFX.getFreq();
        tem = itemFX.getCCT();
        lum = (byte) itemFX.getINT();
        isPass = isPresent;
        // The chosen mode is persisted only when synch is 1 and groupType is not 99.
        if (DevicesToolActivity.synch == 1) {
            if (DevicesToolActivity.groupType != 99) {
                //保存到本地
                EasySP.init(getActivity()).putInt("fx_mode", itemFX.getStatue());
            }
        }
        // Marks the item whose value equals the new mode. If none matches, every item is
        // deselected and positionInt keeps its old value.
        ThreadUtil.runOnBackThread(() -> {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ToolBean item = list.get(i);
                    if (item.getStatue() == mode) {
                        positionInt = i;
                        item.setSele(true);
                    } else {
                        item.setSele(false);
                    }
                }
                ThreadUtil.runOnUIThread(() -> {
                    adapter.refreshAdapter(list);
                    setDefault();
                });


            } else {
                // With an empty grid the sliders and fields are still refreshed, and the values
                // can still be sent.
                ThreadUtil.runOnUIThread(() -> {
                    setDefault();
                });
            }
        });
    }

    /**
     * Copies the current fields into the sliders and fields, decides isSend, and then sends
     * through the throttled runnable. It does nothing while the activity's isSwitch is false. On
     * the first synchronized load it clears fristLoad and isSend, so restored values are shown but
     * custom() returns without writing. Later calls, unsynchronized calls and preset applications
     * send.
     */
    public void setDefault() {
        Log.d("2222", "setDefault: setDefault");
        if (!DevicesToolActivity.isSwitch) {
            return;
        }
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else {
            if (DevicesToolActivity.synch == 1) {
                //同步 并且第一次加载
                if (DevicesToolActivity.fristLoad) {
                    DevicesToolActivity.fristLoad = false;
                    isSend = false;
                } else {
                    isSend = true;
                }
            } else {
                isSend = true;
            }
        }

        Log.d("2222", "setDefault: setDefault111111111111");
        Log.e("22", "=====fx====setDefault===mode==" + mode);
        Log.e("22", "=====fx====setDefault===fre==" + fre);
        Log.e("22", "=====fx====setDefault===lum==" + lum);
        Log.e("22", "=====fx====setDefault===tem==" + tem);
        // A frequency of 0 is raised to 1 before the range check, so it still reaches the views.
        if (fre == 0) {
            fre = 1;
        }
        // Each value reaches its views only when it is in range. A brightness of 120 from a
        // preset, for example, leaves the brightness bar and text unchanged.
        try {
            if (fre >= 1 && fre <= 10) {
                mDataBinding.seekF.setProgress(fre);
                mDataBinding.editF.setText(String.valueOf(fre));
            }
            if (lum >= 0 && lum <= 100) {
                mDataBinding.seekT.setProgress(lum);
                mDataBinding.editT.setText(String.valueOf(lum));
            }
            Log.e("TAG", "setDefault: =======tem=======" + tem);
            // The temperature is applied only inside the slider's range times 100. With a range of
            // 25..65, a tem of 0 (hidden row) or 7000 is not shown.
            if (tem >= (mDataBinding.seekTem.getMinProgress() * 100) && tem <= (mDataBinding.seekTem.getMaxProgress() * 100)) {
                //若色温在区间内才设置
                mDataBinding.seekTem.setProgress(tem / 100);
                mDataBinding.editTem.setText(String.valueOf(tem));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the throttle used by every handler. Any pending run is dropped, then the
        // runnable is posted 300 ms later if the last run was under 300 ms ago, or run now
        // otherwise. With lastTime 1000 and now 1200, the send happens near 1500.
        handler.removeCallbacks(runnable);
        if (System.currentTimeMillis() - lastTime < 300) {
            handler.postDelayed(runnable, 300);
        } else {
            runnable.run();
        }
    }


    /**
     * Rebuilds the mode grid from the lamp data. Only lamps with lampState 0 are used, and each
     * becomes a ToolBean with a localized name, the first file path (or an empty URL) and its
     * directive.
     */
    private void initDate(List<LampBean.DataBean> dataBeans) {

        // The new items are built on a background thread and swapped into the list on the UI
        // thread. The adapter is only refreshed once, on the UI thread, after the rebuild.
        List<ToolBean> newList = new ArrayList<>();
        ThreadUtil.runOnBackThread(() -> {
            String language = getCurrentLanguage();
            for (LampBean.DataBean dataBean : dataBeans) {
                if (dataBean.getLampState() == 0) {
                    String url = "";
                    if (dataBean.getAdminComFileInfosVo() != null && dataBean.getAdminComFileInfosVo().size() > 0) {
                        url = dataBean.getAdminComFileInfosVo().get(0).getFilePath();
                    }
                    try {
                        // Only "zh", "tw" and "en" produce an item. Any other language code leaves
                        // the lamp out, and a ToolBean constructor exception skips only that lamp.
                        switch (language) {
                            case "zh":
                                newList.add(new ToolBean(dataBean.getLampName(), url, dataBean.getDirective()));
                                break;
                            case "tw":
                                newList.add(new ToolBean(dataBean.getTraditionalName(), url, dataBean.getDirective()));
                                break;
                            case "en":
                                newList.add(new ToolBean(dataBean.getEnglishName(), url, dataBean.getDirective()));
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // The shared list is replaced on the UI thread. A restored mode (above -1) selects the
            // item with that value, and selects none when nothing matches. With no mode yet, the
            // first item is selected and its value becomes mode.
            ThreadUtil.runOnUIThread(() -> {
                list.clear();
                list.addAll(newList);
                Log.e("TAG", "run: ====FX======mode=====" + mode);
                if (list.size() > 0) {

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
                        mode = (byte) list.get(0).getStatue();
                        list.get(0).setSele(true);
                    }
                }
                // The refresh also runs for an empty result, which clears the grid.
                adapter.refreshAdapter(list);
            });
        });

    }


    private void setListeners() {
        // Selecting an effect makes it the current mode, persists it unless groupType is 99,
        // redraws the grid and sends through the throttle with isSend forced on.
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ToolBean item, Object tag) {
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
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("fx_mode", item.getStatue());
                }

                adapter.refreshAdapter(list);
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
                TrackTools.CustromTrackViewOnClick(FXFragment.this, mDataBinding.recyclerFt, "-模式", false);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ToolBean item, Object tag) {

            }
        });
        // Drags update fre and editF. The setText call fires the editF watcher, which clamps the
        // value and schedules the send, so this callback sends nothing itself.
        mDataBinding.seekF.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    fre = (byte) leftValue;
                    mDataBinding.editF.setText(String.valueOf(fre));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {

                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (DevicesToolActivity.groupType != 99) {
                    int left = (int) view.getRangeSeekBarState()[0].value;
                    EasySP.init(getActivity()).putInt("fx_fre", left);
                }

                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(FXFragment.this, mDataBinding.seekF, "-频次滑块", false);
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
                if (TextUtils.isEmpty(num)) {
                    return;
                }

                int i = Integer.parseInt(num);
                if (i > 10) {
                    fre = 10;
                    mDataBinding.editF.setText("10");
                } else {
                    if (i == 0) {
                        fre = 1;
                        mDataBinding.editF.setText("1");
                    } else {
                        fre = (byte) i;
                    }
                }
                try {
                    mDataBinding.seekF.setProgress(fre);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Keeps the cursor at the end after the programmatic rewrite.
                mDataBinding.editF.setSelection(mDataBinding.editF.getText().toString().length());
                // Mode 0 updates fre and the slider but sends nothing.
                if (mode == 0) {
                    return;
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.seekT.setOnRangeChangedListener(new OnRangeChangedListener() {
            // As with frequency, user drags update lum and editT, and editT's watcher performs the
            // throttled send.
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    lum = (byte) leftValue;
                    mDataBinding.editT.setText(String.valueOf(lum));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {

                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }

                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (DevicesToolActivity.groupType != 99) {
                    int left = (int) view.getRangeSeekBarState()[0].value;
                    EasySP.init(getActivity()).putInt("fx_lum", left);
                }
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(FXFragment.this, mDataBinding.seekT, "-亮度滑块", false);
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
                    s.append("0");
                    return;
                }
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                int i = Integer.parseInt(num);
                if (i > 100) {
                    lum = 100;
                    mDataBinding.editT.setText("100");
                } else {
                    lum = (byte) i;
                }
                try {
                    mDataBinding.seekT.setProgress(lum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDataBinding.editT.setSelection(mDataBinding.editT.getText().toString().length());

                // As for frequency, mode 0 keeps the views in sync but does not send.
                if (mode == 0) {
                    return;
                }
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
                    tem = (int) leftValue * 100;
                    mDataBinding.editTem.setText(String.valueOf(tem));
                    int[] rgb = Utils.caluateCCT(tem);
                    if (getActivity() != null && bottomChangeColorWithTemp) {
                        ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(rgb[0], rgb[1], rgb[2]);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {

                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }

                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (DevicesToolActivity.groupType != 99) {
                    int left = (int) view.getRangeSeekBarState()[0].value * 100;
                    EasySP.init(getActivity()).putInt("fx_tem", left);
                }
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(FXFragment.this, mDataBinding.seekTem, "-色温滑块", false);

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
            public void afterTextChanged(Editable s) {
                String num = mDataBinding.editTem.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    return;
                }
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
                if (s.length() == 4) {
                    //四位数时 先截取前2位 再比较
                    int min = (int) mDataBinding.seekTem.getMinProgress();
                    if (Integer.parseInt(s.subSequence(0, 2).toString()) < min) {
                        //最小值
                        s.replace(0, 2, String.valueOf(min));
                        return;
                    }
                    int max = (int) mDataBinding.seekTem.getMaxProgress();
                    if (Integer.parseInt(s.subSequence(0, 2).toString()) > max) {
                        //最大值
                        s.replace(0, 2, String.valueOf(max));
                        return;
                    }
                }
                if (s.length() == 5) {
                    //五位数时 先截取前3位 再比较
                    int min = (int) mDataBinding.seekTem.getMinProgress();
                    if (Integer.parseInt(s.subSequence(0, 3).toString()) < min) {
                        //最小值
                        s.replace(0, 3, String.valueOf(min));
                        return;
                    }
                    int max = (int) mDataBinding.seekTem.getMaxProgress();
                    if (Integer.parseInt(s.subSequence(0, 3).toString()) > max) {
                        //最大值
                        s.replace(0, 3, String.valueOf(max));
                        return;
                    }
                }
                // The numeric value is clamped to the range times 100 and rounded down to
                // hundreds. A partial "270" with a minimum of 25 sets tem to 2500 and the slider
                // to 25 while the text still reads "270", until focus is lost.
                float maxTem = mDataBinding.seekTem.getMaxProgress() * 100F;
                float minTem = mDataBinding.seekTem.getMinProgress() * 100F;
                float i = Integer.parseInt(num);
                if (i > maxTem) {
                    tem = (int) maxTem;
                } else if (i < minTem) {
                    tem = (int) minTem;
                } else {
                    tem = (int) (i / 100F) * 100;
                }
                Log.e("TAG", "afterTextChanged: ======tem========" + tem);
                mDataBinding.seekTem.setProgress(tem / 100);
                mDataBinding.editTem.setSelection(mDataBinding.editTem.getText().toString().length());
                if (mode == 0) {
                    return;
                }
                // isSend is set only after the mode-0 check, so mode 0 leaves isSend as it was.
                isSend = true;
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // On focus loss an empty frequency becomes "1", which fires the watcher and sets fre to 1,
        // and the current values are then sent.
        mDataBinding.editF.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                //得到了焦点
                mDataBinding.editF.setSelection(mDataBinding.editF.getText().toString().length());
            } else {
                //失去了焦点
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
        // On the keyboard's DONE action it hides the soft keyboard, turns an empty brightness into
        // "0" through the watcher, and sends. Returning true consumes the action.
        TextView.OnEditorActionListener editTDoneListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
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
                    return true;
                }
                return false;
            }
        };
        mDataBinding.editT.setOnEditorActionListener(editTDoneListener);
        // On focus loss an empty brightness becomes "0", and the current values are sent.
        mDataBinding.editT.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                //得到了焦点
                mDataBinding.editT.setSelection(mDataBinding.editT.getText().toString().length());
            } else {
                //失去了焦点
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
        // On focus loss the entry is settled. The hint's "25" and "85" are replaced with the range
        // ends; the cast binds before the multiplication, so a minimum of 25 gives "2500". Empty
        // or out-of-range text shows the hint and snaps tem to the nearer end. In-range text is
        // rewritten with the tem the watcher computed. The result is persisted unless groupType is
        // 99, placed on the slider and sent.
        mDataBinding.editTem.setOnFocusChangeListener((v, hasFocus) -> {
            Log.e("TAG", "setListeners: =======editTem===hasFocus===" + hasFocus);
            if (hasFocus) {
                //得到了焦点
                mDataBinding.editTem.setSelection(mDataBinding.editTem.getText().toString().length());
            } else {
                //失去了焦点
                String hint = getString(R.string.cct_color_tem_input_hint).replace("25", String.valueOf((int) mDataBinding.seekTem.getMinProgress() * 100)).replace("85", String.valueOf((int) mDataBinding.seekTem.getMaxProgress() * 100));
                String num = mDataBinding.editTem.getText().toString().trim();
                Log.e("TAG", "setListeners: =======editTem===num===" + num);
                if (TextUtils.isEmpty(num)) {
                    ToastUitl.showShort(hint);
                    tem = (int) (mDataBinding.seekTem.getMinProgress() * 100);
                    mDataBinding.editTem.setText(String.valueOf(tem));
                } else {
                    float i = Integer.parseInt(num);
                    float maxTem = mDataBinding.seekTem.getMaxProgress() * 100;
                    float minTem = mDataBinding.seekTem.getMinProgress() * 100;
                    if (i < minTem) {
                        ToastUitl.showShort(hint);
                        tem = (int) (mDataBinding.seekTem.getMinProgress() * 100);
                        mDataBinding.editTem.setText(String.valueOf(tem));
                    } else if (i > maxTem) {
                        ToastUitl.showShort(hint);
                        tem = (int) (mDataBinding.seekTem.getMaxProgress() * 100);
                        mDataBinding.editTem.setText(String.valueOf(tem));
                    } else {
                        // Rewrites the text with the rounded value, for example "2730" becomes
                        // "2700" when the watcher rounded tem down.
                        mDataBinding.editTem.setText("" + tem);
                    }
                }
                try {
                    if (DevicesToolActivity.groupType != 99) {
                        EasySP.init(getActivity()).putInt("fx_tem", tem);
                    }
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
        // This replaces the listener set on editT earlier, so DONE reaches editTDoneListener only
        // through this delegation. SEND sends but returns false, so the default editor handling
        // still runs.
        mDataBinding.editT.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return editTDoneListener.onEditorAction(v, actionId, event);
            }
            if (actionId == EditorInfo.IME_ACTION_SEND) {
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
        // The touch listener only records which field was tapped. It returns false, so focus and
        // cursor handling are not affected.
        mDataBinding.editTem.setOnTouchListener(editOnClickListener);
        mDataBinding.editF.setOnTouchListener(editOnClickListener);
        mDataBinding.editT.setOnTouchListener(editOnClickListener);
    }

    /**
     * The single send path. lastTime is stamped before custom() runs, so the 300 ms window counts
     * from each attempt even when custom() returns early.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        custom();
    };
    private View.OnTouchListener editOnClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each field's ACTION_DOWN reports a tracking event under its own label, and other
                // views are ignored.
                switch (v.getId()) {
                    case R.id.edit_f:
                        TrackTools.CustromTrackViewOnClick(FXFragment.this, mDataBinding.editF, "-频次数值", false);
                        break;
                    case R.id.edit_t:
                        TrackTools.CustromTrackViewOnClick(FXFragment.this, mDataBinding.editT, "-亮度数值", false);
                        break;
                    case R.id.edit_tem:
                        TrackTools.CustromTrackViewOnClick(FXFragment.this, mDataBinding.editTem, "-色温数值", false);
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Gates every send. Nothing is written when groupType is 99, when isSend is false or when the
     * page is hidden. Without a proxy connection a toast is shown on the UI thread instead.
     */
    private void custom() {
        if (DevicesToolActivity.groupType == 99) {
            return;
        }
        Log.e("22", "=======isSend==" + isSend);
        if (!isSend) {
            return;
        }
        if (!isVisible) {
            return;
        }

        if (currentNetwork.isProxyConnected()) {
            Log.e("22", "=======isVisible==fx=====" + isVisible);
            if (!isVisible) {
                return;
            }
            setFX();
        } else {
            ThreadUtil.runOnUIThread(() -> {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            });
        }
    }

    /**
     * Copies the fields into itemFX4Preset, stores it, and writes the mode to the current group
     * through LqFx and ctrlFx. tem travels as a high byte and a low byte, so 2700 (0x0A8C) becomes
     * 0x0A then 0x8C.
     */
    private void setFX() {
        if (mDataBinding.relativeTmp.getVisibility() != View.VISIBLE) {
            //色温隐藏 ，故色温传0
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
        LogUtils.log(LogUtils.Type.D, "Test->", "保存数据111");
        updateDeviceOrGroupParams();
        byte[] data;
        // The payload is mode, fre, lum and the two tem bytes, and it is the input to
        // Utils.getXor.
        byte[] dst = new byte[5];
        dst[0] = mode;
        dst[1] = fre;
        dst[2] = lum;
        dst[3] = (byte) (tem >> 8);
        dst[4] = (byte) (tem & 0xff);
        //数据长度
        byte[] desBytes = ("5").getBytes();
        Log.e("22", "======发送数据==FX====mode==" + mode);
        Log.e("22", "======发送数据==FX====fre==" + fre);
        Log.e("22", "======发送数据==FX====lum==" + lum);
        Log.e("22", "======发送数据==FX====tem==" + tem);
        // data is the length 0x05, the XOR result of dst, and then the same five payload bytes.
        data = new byte[]{(byte) 0x05, Utils.getXor(dst), mode, fre, lum, (byte) (tem >> 8), (byte) (tem & 0xff)};

        byte[] byteAll = new byte[desBytes.length + data.length];
        System.arraycopy(desBytes, 0, byteAll, 0, desBytes.length);
        System.arraycopy(data, 0, byteAll, desBytes.length, data.length);
        Log.e("TAG", "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(byteAll));
        // The combined bytes are only hex-encoded here for logging.
        String contentByte = HexUtil.encodeHexStr(byteAll);
        Log.e("22", "======发送数据==FX====contentByte==" + contentByte);
        // The device write happens only when both the service and its vendor client are present.
        // The target address is the activity's groupId.
        if (serviceReference != null) {
            LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
            if (lqVendorClient != null) {
                LqFx obj = LqFx.valueOf(mode, fre, lum, tem, (byte) 0x05);
                LogUtils.log(LogUtils.Type.D, "Test->", "写入FX数据1次-ctrlFx-" + DevicesToolActivity.groupId);
                lqVendorClient.ctrlFx(DevicesToolActivity.groupId, obj);
            }
        }

    }
    /**
     * Upserts the serialized itemFX4Preset for the current groupId and sceneId. A new row also
     * takes the group's id, name and scene; an existing row is updated with the new params JSON
     * and the group name.
     */
    private void updateDeviceOrGroupParams() {
        DeviceModeParamsBean paramsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (paramsBean == null) {
            paramsBean = new DeviceModeParamsBean();
            paramsBean.setFxParams(new Gson().toJson(itemFX4Preset));
            paramsBean.setId(String.valueOf(DevicesToolActivity.groupId));
            paramsBean.setName(DevicesToolActivity.groupName);
            paramsBean.setSceneId(DevicesToolActivity.sceneId);
            deviceModeParamsUtils.insert(paramsBean);
        } else {
            paramsBean.setFxParams(new Gson().toJson(itemFX4Preset));
            paramsBean.setName(DevicesToolActivity.groupName);
            deviceModeParamsUtils.update(paramsBean);
        }
    }

    /**
     * Public entry point for saving a preset. For groupType 99 no dialog is shown.
     */
    public void setName() {
        if (DevicesToolActivity.groupType != 99) {
            setRename(getString(R.string.save_preset));
        }
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_fx_z;
    }
}
