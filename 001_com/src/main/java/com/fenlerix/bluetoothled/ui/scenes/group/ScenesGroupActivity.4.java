package com.fenlerix.bluetoothled.ui.scenes.group;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.wandersnail.commons.util.ToastUtils;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ScenesDetailAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.LampBean;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.bean.ScenePresetParamBean;
import com.fenlerix.bluetoothled.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import skin.support.widget.SkinCompatTextView;

@PageId("场景-场景详情")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {

    private static final String TAG;

    private int id;
    private List<MainBean> list = new ArrayList<>();
    private ScenesDetailAdapter adapter;


    private String typeName = "";


    private LightingService lightingService;

    private LightingService serviceReference;

    private BLEMeshNetwork newNetwork;


    private String sceneId;

    private Handler handler = new Handler();

    private boolean isStop = false;

    /**
     * Asks for a preset name and uploads presetParamBean under that name. The dialog stays open
     * until a non-empty name is entered or the user cancels.
     */
    private void setPresetName(ScenePresetParamBean presetParamBean) {

        RenameDialog renameDialog = new RenameDialog(this);
        renameDialog.setSingle(false);
        renameDialog.setTitle(getString(R.string.save_preset));
        renameDialog.setType(6);
        renameDialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                LogUtils.log(LogUtils.Type.D, "Test->", "保存预设-name:" + name);
                Log.e("22", "===setRename====name====="+name);
                // An empty name only shows a toast and returns, so the dialog stays up and nothing
                // is uploaded.
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }
                presetParamBean.setPresetName(name);
                LogUtils.log(LogUtils.Type.D, "Test->", "预设提交数据：" + presetParamBean);
                ((ScenesGroupViewModel) mViewModel).uploadScenePresetData(presetParamBean);
                // Dismissed only after the upload request has been handed to the view model. The
                // success toast comes later from uploadSceneParamLiveData.
                renameDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }

        });
        renameDialog.show();


    }

    /**
     * Flattens the scene entries into mesh devices. A group entry adds all its members, and a
     * device entry is used only when the entry has no group. Nothing is de-duplicated, so a device
     * listed alone and also inside a listed group appears twice.
     */
    private ArrayList<BLEMeshDevice> getAllDevicesInScene() {
        // Returns null, not an empty list, when list is null. Callers must tell the two apart.
        if (list == null) {
            return null;
        }

        ArrayList<BLEMeshDevice> allDevices = new ArrayList<>();
        for (MainBean mainBean : list) {
            if (mainBean.getBleMeshGroup() != null) {
                List<BLEMeshDevice> devices = mainBean.getBleMeshGroup().getAllDevices();
                if (devices != null && devices.size() > 0) {
                    allDevices.addAll(devices);
                }
            } else if (mainBean.getBleMeshDevice() != null) {
                allDevices.add(mainBean.getBleMeshDevice());
            }
        }
        return allDevices;
    }


    private boolean isRefresh = false;

    @Override
    protected void initData() {


        ((ScenesGroupViewModel) mViewModel).getMainListLiveData.observe(this, res -> {
            isRefresh = true;
            mainList = res.getData();

            // Server tabs are numbered from 1. The demo tabs in initDemo use 0 to 3.
            for (int i = 0; i < mainList.size(); i++) {
                toolList.add(new ToolBean(mainList.get(i).getTypeName(), (i + 1)));
            }
            initMagicIndicator();
            initDate("");
            initPopupTool();

        });
        ((ScenesGroupViewModel) mViewModel).uploadSceneParamLiveData.observe(this, objectResult -> {
            ToastUitl.showShort(getString(R.string.save_preset_success));
        });
        ((ScenesGroupViewModel) mViewModel).netErre.observe(this, aInteger -> {
            // Error code 5 clears the stored token pair and sends the user back to login, closing
            // this screen.
            if (aInteger == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }

        });
        ((ScenesGroupViewModel) mViewModel).getLampListLiveData.observe(this, returnLampList -> {

            Log.e(TAG, "returnLampList: ======getCode===="+returnLampList.getCode());
            List<LampBean.DataBean> list = returnLampList.getData().getApiGroupLamplListVos();
            Log.e(TAG, "returnLampList: =======list======"+list.toString());
            initDate(list);


        });

        ((ScenesGroupViewModel) mViewModel).getPresetStyleListLiveData.observe(this, presetStyleListBean -> {
            // Only the first record is applied, after resetParamOrder has reordered the records.
            if (presetStyleListBean.getData() != null &&
                    presetStyleListBean.getData().getRecords() != null &&
                    presetStyleListBean.getData().getRecords().size() > 0) {
                DeviceModeParamsUtils.resetParamOrder(presetStyleListBean.getData().getRecords());
                setParamToDevice(presetStyleListBean.getData().getRecords().get(0));
            }

        });


    }

    /**
     * Sends each device's selected preset parameter to every mesh device and every mesh group
     * whose id matches deviceId. Sending happens on a new thread because each send is followed by
     * a sleep.
     */
    private void setParamToDevice(PresetStyleListBean.DataBean.SceneBean dataBean) {

        // Without a proxy connection nothing is sent. The network is re-read from the service so
        // that a later call may find it connected.
        if (newNetwork == null || !newNetwork.isProxyConnected()) {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            newNetwork = serviceReference.getMesh().getCurrentNetwork();
            return;
        }

        if (dataBean.devices != null && !dataBean.devices.isEmpty()) {


            new Thread() {


                @Override
                public void run() {
                    List<BLEMeshGroup> groups = ScenesGroupActivity.this.newNetwork.getAllGroups();
                    List<BLEMeshDevice> devices = newNetwork.getAllDevices();
                    // Each deviceId is checked against both devices and groups, so an id present
                    // in both is sent twice.
                    for (PresetStyleListBean.DataBean.DeviceBean deviceBean : dataBean.devices) {
                        // Checked before each entry and each candidate, so the loop stops soon
                        // after the activity starts finishing.
                        if (isFinishing()) {
                            return;
                        }
                        if (TextUtils.isEmpty(deviceBean.deviceId)) {
                            continue;
                        }

                        // Index into parameters. A send only happens when parameters holds more
                        // than position entries, e.g. position 2 needs at least 3.
                        int position = deviceBean.selectedParameterPosition;

                        if (devices != null) {
                            for (BLEMeshDevice bleMeshDevice : devices) {
                                if (isFinishing()) {
                                    return;
                                }
                                if (bleMeshDevice.getId() == Integer.parseInt(deviceBean.deviceId)) {
                                    if (deviceBean.parameters != null && deviceBean.parameters.size() > position) {
                                        DeviceControlUtil.sendPresetParamToDevice(deviceBean.deviceId,
                                                sceneId,
                                                bleMeshDevice.getName(),
                                                deviceBean.parameters.get(position),
                                                new DeviceModeParamsUtils(ScenesGroupActivity.this),
                                                newNetwork,
                                                lightingService);
                                        sleepThread();
                                    }
                                }

                            }
                        }

                        if (groups != null) {
                            for (BLEMeshGroup group : groups) {
                                if (isFinishing()) {
                                    return;
                                }
                                if (group.getId() == Integer.parseInt(deviceBean.deviceId)) {
                                    if (deviceBean.parameters != null && deviceBean.parameters.size() > position) {
                                        DeviceControlUtil.sendPresetParamToDevice(deviceBean.deviceId,
                                                sceneId,
                                                group.getName(),
                                                deviceBean.parameters.get(position),
                                                new DeviceModeParamsUtils(ScenesGroupActivity.this),
                                                newNetwork,
                                                lightingService);
                                        sleepThread();
                                    }
                                }
                            }
                        }

                    }

                }

                // Spaces consecutive sends by 200 ms. Five matching targets therefore take about
                // one second.
                private void sleepThread() {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }.start();
        }


    }

    private List<ToolBean> toolList = new ArrayList<>();

    /**
     * Maps the stored languageType to a language key: 0 gives zh, 1 gives tw, 2 gives en.
     */
    public String getCurrentLanguage() {
        String language = "";
        int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
        switch (languageType) {
            case 0:
                language = "zh";
                break;
            case 1:
                language = "tw";
                break;
            case 2:
                language = "en";
                break;
            // Any other stored value, including an unset one, falls back to zh.
            default:
                language = "zh";
                break;
        }
        return language;
    }

    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();

    /**
     * Builds tool entries for lamps whose state is 0. The display name is chosen by the current
     * language key.
     */
    private void initDate(List<LampBean.DataBean> list) {
        String language = getCurrentLanguage();
        List<ToolBean> lampList = new ArrayList<>();

        for (LampBean.DataBean dataBean : list) {

            if (dataBean.getLampState() == 0) {
                String filePath = "";
                // The first attached file path is used. With no files the path stays empty.
                if (dataBean.getAdminComFileInfosVo() != null && dataBean.getAdminComFileInfosVo().size() > 0) {
                    filePath = dataBean.getAdminComFileInfosVo().get(0).getFilePath();
                }
                try {
                    switch (language) {
                        case "zh":
                            lampList.add(new ToolBean(dataBean.getLampName(), filePath, dataBean.getDirective()));
                            break;
                        case "tw":
                            lampList.add(new ToolBean(dataBean.getTraditionalName(), filePath, dataBean.getDirective()));
                            break;
                        case "en":
                            lampList.add(new ToolBean(dataBean.getEnglishName(), filePath, dataBean.getDirective()));
                            break;
                    }
                    // Set once any lamp entry has been added. It is never reset here.
                    lampDataGot = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private boolean lampDataGot = false;
    private View view;


    /**
     * sceneId must be set before this runs, since equals is called on it directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log(LogUtils.Type.D, "Test->", "ScenesGroupActivity-onResume->isStop=" + isStop);
        // On return after a stop, a battery read is scheduled 2 s later, but only for a real scene
        // whose proxy is connected at resume time.
        if (isStop) {
            isStop = false;
            if (!sceneId.equals("0101010101010101")) {
                if (serviceReference != null && serviceReference.isProxyConnected()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBattery(true);
                        }
                    }, 2000);
                }

            }
        }


        // The scene id 0101010101010101 takes the demo path: ivMost is hidden and the fixed list
        // from initDemo(0) is shown instead of server data.
        if (!sceneId.equals("0101010101010101")) {
            isStop = false;
            if (isRefresh) {
                initDate("");
            }
        } else {
            ((ActivityScenesDetailZBinding) mDataBinding).ivMost.setVisibility(View.GONE);
            initDemo(0);
        }


    }

    /**
     * Rebuilds the tab navigator from toolList. It must be called again whenever toolList changes,
     * because getCount and the titles read it at build time.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null toolList yields no tabs instead of failing.
                return toolList == null ? 0 : toolList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                CommonPagerTitleView iPagerTitleView = new CommonPagerTitleView(context);
                iPagerTitleView.setContentView(R.layout.i_pager_title_layout);

                SkinCompatTextView tvTitle = iPagerTitleView.findViewById(R.id.tv_i_page_title);
                LinearLayout llTitle = iPagerTitleView.findViewById(R.id.ll_i_page_title);
                tvTitle.setText(toolList.get(index).getName());
                ImageView ivChoose = iPagerTitleView.findViewById(R.id.ivChoose);
                //观察者模式回调页面选中状态。
                iPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextAppearance(R.style.textTitleViewChoosed);
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        llTitle.setEnabled(true);
                        ivChoose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        tvTitle.setTextAppearance(R.style.textTitleViewNormal);
                        tvTitle.setTypeface(Typeface.DEFAULT);
                        llTitle.setEnabled(false);
                        ivChoose.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                });


                // The indicator is moved by hand here: selecting and scrolling to index with zero
                // offset highlights this title. The search box is cleared and typeName is switched
                // to the tapped tab.
                iPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ActivityScenesDetailZBinding) mDataBinding).etScenesSearch.setText("");
                        typeName = toolList.get(index).getName();

                        ((ActivityScenesDetailZBinding) mDataBinding).magicIndicator.onPageSelected(index);
                        ((ActivityScenesDetailZBinding) mDataBinding).magicIndicator.onPageScrolled(index, 0, 0);

                        // Demo scenes keep their fixed list, so only real scenes reload data on
                        // tab change.
                        if (!sceneId.equals("0101010101010101")) {
                            initDate("");
                        }

                    }
                });

                return iPagerTitleView;
            }

            // No indicator bar is drawn. Selection shows only through the title style and
            // ivChoose.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });


        ((ActivityScenesDetailZBinding) mDataBinding).magicIndicator.setNavigator(commonNavigator);

    }

    /**
     * Fills the screen with fixed demo content for position 0 to 3. list is cleared on the calling
     * thread, and toolList and list are then rebuilt on a background thread.
     */
    private void initDemo(int position) {
        list.clear();
        // toolList is always reset to the same four demo tabs, whatever position is passed.
        ThreadUtil.runOnBackThread(() -> {
            toolList.clear();
            toolList.add(new ToolBean(getString(R.string.fill_all), 0));
            toolList.add(new ToolBean(getString(R.string.fill_in_light), 1));
            toolList.add(new ToolBean(getString(R.string.fill_ear_phone), 2));
            toolList.add(new ToolBean(getString(R.string.fill_micro_phone), 3));
            if (position == 0) {

                MainBean bean = new MainBean(getString(R.string.demo_group_text), 3, 9);
                bean.setDataType(0);
                bean.setIsOnline(1);
                bean.setSwitch(true);

                MainBean bean1 = new MainBean("RM75", 1, 9);
                bean1.setDataType(1);
                bean1.setIsOnline(1);
                bean1.setSwitch(true);
                bean1.setModelName("RM75");

                MainBean bean2 = new MainBean("120D", 1, 9);
                bean2.setDataType(1);
                bean2.setIsOnline(1);
                bean2.setSwitch(true);
                bean2.setModelName("120D");

                MainBean bean3 = new MainBean("220B", 1, 9);
                bean3.setDataType(1);
                bean3.setIsOnline(1);
                bean3.setSwitch(true);
                bean3.setModelName("220B");

                list.add(bean);
                list.add(bean1);
                list.add(bean2);
                list.add(bean3);
            } else if (position == 1) {
                MainBean bean1 = new MainBean("test01", 2, 9);
                list.add(bean1);
            } else if (position == 2) {
                MainBean bean1 = new MainBean("light-test", 1, 8);
                list.add(bean1);
            } else if (position == 3) {
                // list was cleared above, so for position 3 it stays empty and the empty view is
                // shown.
                if (list.size() > 0) {
                    list.remove(0);
                }
            }
            // Views and the adapter are touched only on the UI thread, after the background work
            // has finished filling both lists.
            ThreadUtil.runOnUIThread(() -> {
                initMagicIndicator();
                adapter.refreshAdapter(list);
                ((ActivityScenesDetailZBinding) mDataBinding).emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }


}
