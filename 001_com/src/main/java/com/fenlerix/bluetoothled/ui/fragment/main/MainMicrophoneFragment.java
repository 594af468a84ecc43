/*
 * Shows the stored USB HID microphone receivers as a two-column grid, either all of them or only
 * those linked to one scene, and keeps that grid in step with the receiver plugged in over USB. A
 * shared HidUsbManager singleton reports plug, unplug and data frames through listeners registered
 * under a per-instance tag. Replies are dispatched by command type in a chain that runs 27, then
 * 21, then 15, then 10, with 22 answering a rename, and most steps write parsed state through
 * MicrophoneDaoDataUtils before the list is rebuilt from it. Server firmware entries arrive
 * through the ViewModel's LiveData, Rx first and then Tx. They are cached in fields and compared
 * with the versions read from the device to set upgrade flags, which feed the single-device and
 * one-tap upgrade flows. The isVisibleToUser flag, set by the lifecycle callbacks and just before
 * a detail screen opens, gates both HID handling and list rebuilding.
 */
package com.fenlerix.bluetoothled.ui.fragment.main;

import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.MainMicrophoneItemAdapter;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.MainMicrophoneDataBean;
import com.fenlerix.bluetoothled.common.bean.MainTypeDataEventBean;
import com.fenlerix.bluetoothled.common.bean.RxBusBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.databinding.FragmentMainMicrophoneBinding;
import com.fenlerix.bluetoothled.ui.ShowPdfActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.main.microphone.AddScenesMicrophoneActivity;
import com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneMoo2Activity;
import com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneMoo2CameraActivity;
import com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneSingleUpgradeActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.hid.HidRxUsbHexDataUtils;
import com.fenlerix.bluetoothled.util.hid.HidUsbManager;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneGreenDaoDataBean;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;
import com.fenlerix.bluetoothled.util.view.dialog.MicrophoneAddDeviceDialog;
import com.fenlerix.bluetoothled.util.view.dialog.RenameDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/// 麦克风
public class MainMicrophoneFragment extends BaseMvvmFragment<FragmentMainMicrophoneBinding, MainFragmentViewModel> implements View.OnClickListener {
    /**
     * Key under which this instance registers and later removes its listeners on the shared
     * HidUsbManager. initView sets it to the class name, with the scene name appended when a scene
     * id is present, so a main-list instance and a scene instance keep separate listener entries.
     */
    private String TAG_MICROPHONE_MANAGER = "";
    private HidUsbManager hidUsbManager;
    private HidRxUsbHexDataUtils hidRxUsbHexDataUtils;
    private MicrophoneDaoDataUtils microphoneDaoDataUtils;
    /**
     * Main-thread handler for the delayed HID commands: command 27 one second after plug-in,
     * command 21 one second after a device is matched or added, and the 2.5 second command 15
     * retry.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MainMicrophoneItemAdapter mainMicrophoneItemAdapter;
    /**
     * Rows currently shown or searched, refilled in place by upDataMainMicrophoneList. Selection,
     * select-all, batch removal and the upgrade scan all read it, and deletion removes rows from
     * it by MAC.
     */
    private ArrayList<MainMicrophoneDataBean> mainMicrophoneDataBeans = new ArrayList<>();
    /**
     * Search hits, a subset of mainMicrophoneDataBeans, cleared and refilled on every searchList
     * call.
     */
    private ArrayList<MainMicrophoneDataBean> searchMainMicrophoneDataBeans = new ArrayList<>();
    /**
     * Kept so that a command 27 reply can dismiss the add-device dialog once a plugged-in receiver
     * answers.
     */
    private MicrophoneAddDeviceDialog microphoneAddDeviceDialog;


    /**
     * Read from the arguments in initView. A non-blank mScenesId switches tagging, adding and the
     * delete prompts to scene mode; sourceType "scenes" filters the list, and "main" makes removal
     * delete stored rows.
     */
    private String sourceType, mScenesName, mScenesId;
    /**
     * Category list from the first mainListLiveData value; setBgImg looks up image URLs in it and
     * does nothing while it is still null.
     */
    private List<MainLiseBean.DataBean> typeListBeans;
    //分类数据只处理一次
    private boolean loadingTypeData = false;
    private String moo1TypeCVersion = "";//升级版本号
    private String moo2TypeCVersion = "";//升级版本号
    private String moo2CameraVersion = "";//升级版本号

    /**
     * When false, HID replies are logged and dropped and list refreshes are skipped. It is cleared
     * in onPause, when the fragment is hidden, and just before a detail activity opens, and it is
     * set again in onResume.
     */
    boolean isVisibleToUser = true;//是否在展示这个页面，true表示展示，false表示不展示
    boolean isFirstOpening = true;//是否第一次打开
    /**
     * Stops the one-tap upgrade dialog from showing more than once; only a deletion that empties
     * the list resets it.
     */
    private boolean isAllUpgradeShow = false;//是否一键升级弹窗展示了
    /**
     * Main-list instance: sourceType "main" and no scene arguments, so removal deletes devices
     * outright.
     */
    public static MainMicrophoneFragment newInstance() {
        MainMicrophoneFragment fragment = new MainMicrophoneFragment();
        Bundle args = new Bundle();
        args.putString("sourceType", "main");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scene instance: the scene id and name tag the listeners, filter the list to devices linked
     * to that scene, and make removal unlink devices rather than delete them.
     */
    public static MainMicrophoneFragment newInstance(String sourceType, String scenesName, String scenesId) {
        MainMicrophoneFragment fragment = new MainMicrophoneFragment();
        Bundle args = new Bundle();
        args.putString("sourceType", sourceType);
        args.putString("scenesName", scenesName);
        args.putString("scenesId", scenesId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Server firmware entries cached by settingHttpUpdateData when it is called with
     * isSaveVersion: Rx from the appType 5 reply and Tx from the appType 3 reply. The upgrade
     * checks treat a null entry as not ready and trigger a new request.
     */
    private UpdateBean.DataBean rxFirmwareVersionHttpBean, txFirmwareVersionHttpBean;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_main_microphone;
    }

    @Override
    public MainFragmentViewModel initViewModel() {
        return new MainFragmentViewModel(mContext);
    }

    /**
     * Reads the arguments before anything else, because the listener tag, the HID scene flag and
     * the adapter all depend on the scene id and name.
     */
    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceType = bundle.getString("sourceType");
            mScenesName = bundle.getString("scenesName");
            mScenesId = bundle.getString("scenesId");
            // Example: a scene named "Desk" with a non-blank id gives the tag
            // "MainMicrophoneFragmentDesk"; without an id the tag is plain
            // "MainMicrophoneFragment".
            if (!StringUtil.isBlank(mScenesId)) {
                TAG_MICROPHONE_MANAGER = "MainMicrophoneFragment" + mScenesName;
            } else {
                TAG_MICROPHONE_MANAGER = "MainMicrophoneFragment";
            }
            if (TextUtils.equals(sourceType, "scenes")) {

            }
        }
        // Order matters: initHidManager creates the DAO that the observers and the list refresh
        // use, and initList creates the adapter that the LiveData observers write to.
        initHidManager();
        initClick();
        initList();
        initHttpCallbackData();
        // The search term is captured only on the keyboard's search action, not on every
        // keystroke; returning false leaves the action unconsumed.
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                searchValue = mDataBinding.etSearch.getText().toString().trim();
                searchList();
            }
            return false;
        });
        // Only styles the field, bold while it holds text and normal when empty; it does not
        // change searchValue or the list.
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Last submitted search term, trimmed; when non-blank, list refreshes go through searchList
     * instead of showing every row.
     */
    private String searchValue;

    /**
     * Filters mainMicrophoneDataBeans by a case-sensitive substring match on the device name and
     * shows the hits. For example, "Mic" matches "Mic 2" but not "mic 2". An empty term rebuilds
     * and shows the full list instead.
     */
    private void searchList() {
        searchMainMicrophoneDataBeans.clear();
        if (!TextUtils.isEmpty(searchValue)) {
            for (MainMicrophoneDataBean dataBean : mainMicrophoneDataBeans) {
                if (dataBean.getDeviceName().contains(searchValue)) {
                    searchMainMicrophoneDataBeans.add(dataBean);
                }
            }
            mainMicrophoneItemAdapter.refreshAdapter(searchMainMicrophoneDataBeans);
        } else {
            upDataMainMicrophoneList(true, mScenesId);
        }
    }

    /**
     * Two-column grid with 20 dp spacing in both directions; with the item animator removed,
     * notifyItemChanged redraws a card without the default change animation.
     */
    private void initList() {
        mainMicrophoneItemAdapter = new MainMicrophoneItemAdapter(mContext, mScenesName, mScenesId);
        mDataBinding.mainMicrophoneList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.mainMicrophoneList.addItemDecoration(
                new GridSpaceItemDecoration(2,
                        Utils.dip2px(mContext, 20),
                        Utils.dip2px(mContext, 20)));
        mDataBinding.mainMicrophoneList.setItemAnimator(null);
        mDataBinding.mainMicrophoneList.setAdapter(mainMicrophoneItemAdapter);
        // One listener serves three click targets on a card: the body opens the device screen, the
        // checkbox toggles selection, and the more button opens the action sheet.
        mainMicrophoneItemAdapter.setOnMyClickItemListener(new MainMicrophoneItemAdapter.OnMyClickItemListener() {
            @Override
            public void onClickItemView(View view, int position, MainMicrophoneDataBean dataBean) {
                int i = view.getId();
                boolean deviceOnline = dataBean.isDeviceOnline();
                // An offline device only gets the connection-failed dialog; no screen opens for
                // it.
                if (i == R.id.layout) {
                    if (!deviceOnline) {
                        showOffLineDialog();
                        return;
                    }
                    LogUtils.printJson(LogUtils.Type.D, "Test->", dataBean.toString(), "跳转详情时的设备信息");
                    String vendorId = dataBean.getVendorId();
                    // Vendor ids "7001" and "6001" open MicrophoneMoo2Activity and "7002" opens
                    // MicrophoneMoo2CameraActivity; any other id leaves the tap without effect.
                    if (TextUtils.equals(vendorId, "7001") || TextUtils.equals(vendorId, "6001")) {
                        // Set before leaving so that HID replies and list refreshes arriving
                        // during the switch are dropped here; onResume sets it back when the user
                        // returns.
                        isVisibleToUser = false;
                        MicrophoneMoo2Activity.enterThis(mContext, dataBean);
                    } else if (TextUtils.equals(vendorId, "7002")) {
                        isVisibleToUser = false;
                        MicrophoneMoo2CameraActivity.enterThis(mContext, dataBean);
                    }
                } else if (i == R.id.mainMicrophoneItemCbLayout) {
                    dataBean.setSelected(!dataBean.isSelected());
                    mainMicrophoneItemAdapter.notifyItemChanged(position);
                    isAllDevice();
                } else if (i == R.id.mainMicrophoneItemMoreLayout) {
                    // The sheet opens only when Util.isFastClick returns true. The index passed
                    // back follows the order in which the four items are added below.
                    if (Util.isFastClick(mContext)) {
                        BottomSingleSelectedDialog singleSelectedDialog = new BottomSingleSelectedDialog(requireActivity());
                        singleSelectedDialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
                            @Override
                            public void onSingleSelectedIndex(int index) {
                                //0重命名、1固件升级、2操作手册、3设备移除
                                if (index == 0) {
                                    // Rename and firmware upgrade require an online device; the
                                    // manual and removal options do not.
                                    if (!deviceOnline) {
                                        showOffLineDialog();
                                        return;
                                    }
                                    showRenameDialog(position, dataBean);
                                } else if (index == 1) {
                                    if (!deviceOnline) {
                                        showOffLineDialog();
                                        return;
                                    }
                                    // Readiness depends on lianJieType. "0" needs the cached Rx
                                    // entry and a read Rx version. "1" also needs the cached Tx
                                    // entry and a Tx1 version, and "2" the same with Tx2. "3"
                                    // needs both Tx1 and Tx2, and any other value is never ready.
                                    // Example: lianJieType "1" with the Rx side ready but Tx1
                                    // blank gives false.
                                    boolean versionReady = TextUtils.equals(dataBean.getLianJieType(), "0")
                                            ? rxFirmwareVersionHttpBean != null && !StringUtil.isBlank(dataBean.getRxFirmwareVersion())
                                            : TextUtils.equals(dataBean.getLianJieType(), "1")
                                            ? rxFirmwareVersionHttpBean != null && !StringUtil.isBlank(dataBean.getRxFirmwareVersion()) && txFirmwareVersionHttpBean != null && !StringUtil.isBlank(dataBean.getTx1FirmwareVersion())
                                            : TextUtils.equals(dataBean.getLianJieType(), "2")
                                            ? rxFirmwareVersionHttpBean != null && !StringUtil.isBlank(dataBean.getRxFirmwareVersion()) && txFirmwareVersionHttpBean != null && !StringUtil.isBlank(dataBean.getTx2FirmwareVersion())
                                            : TextUtils.equals(dataBean.getLianJieType(), "3") && rxFirmwareVersionHttpBean != null && !StringUtil.isBlank(dataBean.getRxFirmwareVersion()) && txFirmwareVersionHttpBean != null && !StringUtil.isBlank(dataBean.getTx1FirmwareVersion()) && txFirmwareVersionHttpBean != null && !StringUtil.isBlank(dataBean.getTx2FirmwareVersion());
                                    // When not ready, a hint is shown and getIsHttpVersion
                                    // requests whichever server entry is missing, so a later tap
                                    // can succeed.
                                    if (!versionReady) {
                                        ToastUitl.showShort(R.string.add_bulk_upgrade_hint2);
                                        getIsHttpVersion();
                                        return;
                                    }
                                    MicrophoneSingleUpgradeActivity.enterThis(mContext, dataBean);
                                } else if (index == 2) {
                                    // The product mode type is passed to ShowPdfActivity under the
                                    // key "deviceType".
                                    Bundle bundle = new Bundle();
                                    bundle.putString("deviceType", dataBean.getProductModeType());
                                    startActivity(ShowPdfActivity.class, bundle);
                                } else if (index == 3) {
                                    // Type "2" is the single-device removal prompt; the batch
                                    // prompt from the remove button uses "1".
                                    showDeleteHintDialog("2", dataBean);
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        // This order defines the indices handled above: rename 0, firmware upgrade
                        // 1, manual 2, remove 3.
                        ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> bottomSingleItemBeans = new ArrayList<>();
                        bottomSingleItemBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet)));
                        bottomSingleItemBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_2, getString(R.string.firm_update2)));
                        bottomSingleItemBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_3, getString(R.string.product_manual)));
                        bottomSingleItemBeans.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.device_remove2)));
                        singleSelectedDialog.setContent(bottomSingleItemBeans);
                        singleSelectedDialog.show();
                    }
                }
            }
        });

    }

    /**
     * Used by taps on offline cards; both buttons only dismiss it.
     */
    private void showOffLineDialog() {
        CommonDialog connectionFailedCommonDialog = new CommonDialog(mContext);
        connectionFailedCommonDialog.setTipsRes(R.mipmap.newui_ic_tips_mic).setTitle(getString(R.string.hidConnectHintTitle)).setContent(getString(R.string.toast_conn_fail)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                connectionFailedCommonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                connectionFailedCommonDialog.dismiss();
            }
        }).show();
    }

    /**
     * The add, remove and select-all controls all route to onClick.
     */
    private void initClick() {
        mDataBinding.iconAddLayout.setOnClickListener(this);
        mDataBinding.iconRemoveLayout.setOnClickListener(this);
        mDataBinding.allCbLayout.setOnClickListener(this);
    }

    /**
     * Loads the category JSON cached in EasySP; when none is cached, no category value is set from
     * here.
     */
    @Override
    protected void initData() {
        //进来初始化错误次数
        mViewModel.deviceVersionErrorCount = 0;
        //读取本地缓存的分类数据
        getMainTypeData();
    }

    /**
     * Re-reads the cached categories on a MainTypeDataEventBean. The mainListLiveData observer
     * processes only its first value, so a later value is ignored there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainTypeDataEventBean deviceEventBean) {
        getMainTypeData();
    }

    /**
     * Parses the JSON stored under "deviceTypeListJson" with Gson and sets it on mainListLiveData;
     * a blank value sets nothing.
     */
    private void getMainTypeData() {
        EasySP easySP = EasySP.init(mContext);
        String mainListJson = easySP.getString("deviceTypeListJson");
        if (!StringUtil.isBlank(mainListJson)) {
            MainLiseBean mainLiseBean = new Gson().fromJson(mainListJson, MainLiseBean.class);
            mViewModel.mainListLiveData.setValue(mainLiseBean);
        }
    }

    /**
     * Wires the two ViewModel streams. Category data backfills device images and triggers the
     * first list build, and firmware version replies set the upgrade flags of the online device.
     */
    private void initHttpCallbackData() {
        //类型数组
        mViewModel.mainListLiveData.observe(this, mainLiseBean -> {
            // loadingTypeData makes this body run once per fragment instance; later values,
            // including those caused by MainTypeDataEventBean, return here.
            if (loadingTypeData) {
                return;
            }
            loadingTypeData = true;
            typeListBeans = mainLiseBean.getData();
            // Backfill: each stored device missing any of its four image URLs takes them from the
            // category with the fixed id below, matched on getModelTypeName against its product
            // mode type, and is then saved.
            if (microphoneDaoDataUtils != null) {
                List<MicrophoneGreenDaoDataBean> microphoneBeans = microphoneDaoDataUtils.queryAll();
                for (MicrophoneGreenDaoDataBean microphoneBean : microphoneBeans) {
                    String productModeType = microphoneBean.getProductModeType();
                    String imgNormalBgUrl = microphoneBean.getImgNormalBgUrl();
                    String imgLogoUrl = microphoneBean.getImgLogoUrl();
                    String imgCloseUrl = microphoneBean.getImgCloseUrl();
                    String imgOpenUrl = microphoneBean.getImgOpenUrl();
                    if (StringUtil.isBlank(imgNormalBgUrl) || StringUtil.isBlank(imgLogoUrl) || StringUtil.isBlank(imgCloseUrl) || StringUtil.isBlank(imgOpenUrl)) {
                        for (MainLiseBean.DataBean dataBean : typeListBeans) {
                            //类型id
                            if (TextUtils.equals(dataBean.getId(), "1981192721460629505")) {
                                List<MainLiseBean.DataBean.LevelGradeListBean> levelGradeList = dataBean.getLevelGradeList();
                                if (levelGradeList != null) {
                                    for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : levelGradeList) {
                                        if (levelGradeListBean == null) continue;
                                        // Null entries are skipped above; the first matching entry
                                        // wins and ends the search.
                                        if (TextUtils.equals(levelGradeListBean.getModelTypeName(), productModeType)) {
                                            String bgImg = levelGradeListBean.getBgImg();
                                            String iconImg = levelGradeListBean.getIconImg();
                                            String startImg = levelGradeListBean.getStartImg();
                                            String endImg = levelGradeListBean.getEndImg();
                                            microphoneBean.setImgNormalBgUrl(bgImg);
                                            microphoneBean.setImgLogoUrl(iconImg);
                                            microphoneBean.setImgOpenUrl(startImg);
                                            microphoneBean.setImgCloseUrl(endImg);
                                            microphoneDaoDataUtils.updateMicrophoneBean(microphoneBean);
                                            break;
                                        }
                                    }
                                }
                                // Stops once the fixed category id is found, whether or not an
                                // entry matched.
                                break;
                            }
                        }
                    }
                }
            }
            // First list build, once the categories are known.
            upDataMainMicrophoneList(false, mScenesId);
            LogUtils.printJson(LogUtils.Type.D, "Test->", new Gson().toJson(mainLiseBean), "分类数据");
        });
        // Each firmware reply is applied to the first online device found in the database. With
        // none online, settingHttpUpdateData does nothing, so nothing is cached and no Tx request
        // follows.
        mViewModel.bleVersionLiveData.observe(this, bleVersionBean -> {
            LogUtils.printJson(LogUtils.Type.D, "Test->", new Gson().toJson(bleVersionBean), "固件升级的json数据类");
            // A null reply or null data shows the network error toast and changes nothing.
            if (bleVersionBean == null || bleVersionBean.getData() == null) {
                ToastUtils.showShort(getString(R.string.net_error));
                return;
            }
            UpdateBean.DataBean rxFirmwareVersionHttpBean = bleVersionBean.getData();
            List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeans = microphoneDaoDataUtils.queryAll();


            MicrophoneGreenDaoDataBean onLineMicrophoneBean = null;
            for (MicrophoneGreenDaoDataBean modePlugBean : microphoneGreenDaoDataBeans) {
                if (modePlugBean.getDeviceOnline()) {
                    onLineMicrophoneBean = modePlugBean;
                    break;
                }
            }
            settingHttpUpdateData(true, onLineMicrophoneBean, rxFirmwareVersionHttpBean);
        });
    }

    private String updateDeviceName = "", currentDeviceMac;
    /**
     * Applies one server firmware entry to a stored device: appType 5 is the Rx entry, appType 3
     * the Tx entry, and any other appType is ignored. With isSaveVersion true the entry is cached
     * in the matching field, and an Rx entry also requests the Tx entry, which gives the order Rx
     * then Tx. A null device makes the call a no-op.
     */
    private void settingHttpUpdateData(boolean isSaveVersion, MicrophoneGreenDaoDataBean modePlugBean, UpdateBean.DataBean rxFirmwareVersionHttpBean) {
        if (modePlugBean != null) {
            if (rxFirmwareVersionHttpBean.getAppType() == 5) {
                //Rx固件
                if (isSaveVersion) {
                    this.rxFirmwareVersionHttpBean = rxFirmwareVersionHttpBean;
                    //开始请求Tx固件升级
                    mViewModel.getBleVersion(3, "TX", false);
                }
                String versionCode = rxFirmwareVersionHttpBean.getVersionCode();
                // A version code of "-1" clears the Rx upgrade flag without comparing.
                if (TextUtils.equals(versionCode, "-1")) {
                    modePlugBean.setIsRxUpgrade(false);
                    microphoneDaoDataUtils.updateMicrophoneBean(modePlugBean);
                } else {
                    // The raw code goes to the adapter before it is reformatted.
                    mainMicrophoneItemAdapter.httpRxVersion = versionCode;
                    // Keeps the text from the "V" of "_V" onward and turns underscores into dots:
                    // "ABC_V1_2_3" gives "V1_2_3", then "V1.2.3". Without "_V", indexOf gives -1,
                    // so the whole code is kept with its underscores replaced.
                    versionCode = versionCode.substring(versionCode.indexOf("_V") + 1, versionCode.length()).replaceAll("_", "\\.");
                    // The flag is set only when Util.getVersionCompare returns 1 for the server
                    // version against the device's Rx version; any other result clears it.
                    modePlugBean.setIsRxUpgrade(Util.getVersionCompare(versionCode, modePlugBean.getRxFirmwareVersion()) == 1);
                    microphoneDaoDataUtils.updateMicrophoneBean(modePlugBean);
                }
            } else if (rxFirmwareVersionHttpBean.getAppType() == 3) {
                // Tx replies are cached but start no further request, which ends the Rx-then-Tx
                // chain.
                if (isSaveVersion) {
                    this.txFirmwareVersionHttpBean = rxFirmwareVersionHttpBean;
                }
                String versionCode = rxFirmwareVersionHttpBean.getVersionCode();
                // A version code of "-1" clears both Tx flags without comparing.
                if (TextUtils.equals(versionCode, "-1")) {
                    modePlugBean.setIsTx1Upgrade(false);
                    modePlugBean.setIsTx2Upgrade(false);
                    microphoneDaoDataUtils.updateMicrophoneBean(modePlugBean);
                } else {
                    mainMicrophoneItemAdapter.httpTxVersion = versionCode;
                    versionCode = versionCode.substring(versionCode.indexOf("_V") + 1, versionCode.length()).replaceAll("_", "\\.");
                    String lianJieType = modePlugBean.getLianJieType();

                    // lianJieType decides which sides are compared: "1" checks Tx1, "2" checks
                    // Tx2, "3" checks both, and other values leave both Tx flags as they were.
                    if (TextUtils.equals(lianJieType, "3") || TextUtils.equals(lianJieType, "1")) {
                        modePlugBean.setIsTx1Upgrade(Util.getVersionCompare(versionCode, modePlugBean.getTx1FirmwareVersion()) == 1);
                    }
                    if (TextUtils.equals(lianJieType, "3") || TextUtils.equals(lianJieType, "2")) {
                        modePlugBean.setIsTx2Upgrade(Util.getVersionCompare(versionCode, modePlugBean.getTx2FirmwareVersion()) == 1);
                    }

                    microphoneDaoDataUtils.updateMicrophoneBean(modePlugBean);
                }
                LogUtils.log(LogUtils.Type.D, "Test->", "固件升级:" + modePlugBean.getIsRxUpgrade() + "--" + modePlugBean.getIsTx1Upgrade() + "--" + modePlugBean.getIsTx2Upgrade());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.allCbLayout) {
            // The box is toggled first and its new state is copied to every row. The full list is
            // then shown even while a search is active, replacing the search results.
            mDataBinding.allCb.setChecked(!mDataBinding.allCb.isChecked());
            mainMicrophoneDataBeans.forEach(item -> {
                item.setSelected(mDataBinding.allCb.isChecked());
            });
            mainMicrophoneItemAdapter.refreshAdapter(mainMicrophoneDataBeans);
        } else if (id == R.id.iconAddLayout) {
            // Outside a scene the add-device dialog opens; inside one, AddScenesMicrophoneActivity
            // receives the scene id and name.
            if (StringUtil.isBlank(mScenesId)) {
                showAddDeviceDialog();
            } else {
                AddScenesMicrophoneActivity.enterThis(mContext, mScenesId, mScenesName);
            }
        } else if (id == R.id.iconRemoveLayout) {
            // Removal needs at least one selected row; otherwise a toast asks for a selection.
            boolean isSelectedItem = false;
            for (MainMicrophoneDataBean dataBean : mainMicrophoneDataBeans) {
                if (dataBean.isSelected()) {
                    isSelectedItem = true;
                    break;
                }
            }
            if (isSelectedItem) {
                showDeleteHintDialog("1", null);
            } else {
                ToastUitl.showShort(R.string.toast_device_sele);
            }
        }
    }

    /**
     * Sets up the DAO and the two HID singletons and registers this instance's listeners under
     * TAG_MICROPHONE_MANAGER. The scene flag is set first, then the manager is torn down with
     * onDestroy and re-initialised with init, and only after that are the listeners registered.
     */
    private void initHidManager() {
        microphoneDaoDataUtils = new MicrophoneDaoDataUtils(mContext);
        hidRxUsbHexDataUtils = HidRxUsbHexDataUtils.getInstance();
        hidUsbManager = HidUsbManager.getInstance();
        //标记是场景列表设备添加嘛？
        if (!StringUtil.isBlank(mScenesId)) {
            // In scene mode the manager is also told to show the device fragment; outside a scene
            // only the scene flag is cleared.
            hidUsbManager.setScenes(true);
            hidUsbManager.setShowDeviceFragment(true);
        } else {
            hidUsbManager.setScenes(false);
        }
        hidUsbManager.onDestroy();
        hidUsbManager.init(mContext, true);
        // On plug-in: show progress, forget the previous MAC, and one second later ask for command
        // 27 if the fragment is still visible. The progress closes on the command 15 reply, on
        // unplugging, or after an add is confirmed.
        hidUsbManager.setOnHidUsbConnectListener(TAG_MICROPHONE_MANAGER, new HidUsbManager.OnHidUsbConnectListener() {
            @Override
            public void onHidUsbConnect() {//设备插入
                startProgressDialog();
                currentDeviceMac = "";
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isVisibleToUser) {
                            hidUsbManager.sendCommand27Type();
                        }
                    }
                }, 1000);
            }

            // On unplugging: hide progress, clear the MAC so no row counts as current, and rebuild
            // the list, which marks every stored device offline if the fragment is visible and no
            // USB connection remains.
            @Override
            public void onHidUsbDisconnect() {//设备断开
                stopProgressDialog();
                currentDeviceMac = "";
                upDataMainMicrophoneList(false, mScenesId);
                LogUtils.log(LogUtils.Type.D, "Test->", TAG_MICROPHONE_MANAGER + "HID断开连接");
            }

            @Override
            public void onHidUsbNewDevice() {
            }
        });
        // Replies are dispatched by the command type that HidRxUsbHexDataUtils reads from each
        // frame. After plug-in the usual sequence is 27, then 21, then 15, then 10, and 22 answers
        // a rename. Most handlers update the stored row for currentDeviceMac before rebuilding the
        // list.
        hidUsbManager.setOnHidDataListener(TAG_MICROPHONE_MANAGER, new HidUsbManager.OnHidDataListener() {
            // Fallback that resends command 15 if no 15 reply arrives; kept in a field so the 15
            // handler can cancel it.
            private Runnable sendCommandRetryRunnable;

            @Override
            public void onHidDataReceived(String data) {
                //判断当前是否是展示当前页面的状态
                if (!isVisibleToUser) {
                    // A dropped reply is logged with its command type only.
                    logMicrophoneTrace("HID_RESPONSE_DROPPED", "commandType=" + hidRxUsbHexDataUtils.getCommandType(data)
                            + ", reason=fragmentNotVisible");
                    return;
                }
                // Command 27 identifies the plugged-in receiver by MAC and chooses between
                // updating a known device and offering to add a new one.
                if (TextUtils.equals(hidRxUsbHexDataUtils.getCommandType(data), "27")) {
                    MainMicrophoneDataBean mainMicrophoneDataBean = new MainMicrophoneDataBean();
                    hidRxUsbHexDataUtils.settingConvertCommandType27HexData(mainMicrophoneDataBean, data, null);
                    currentDeviceMac = mainMicrophoneDataBean.getDeviceMac();//当前插入的mac地址
                    List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeans = microphoneDaoDataUtils.queryAll();
                    logMicrophoneTrace("COMMAND_27_RECEIVED", "mac=" + currentDeviceMac
                            + ", databaseCount=" + microphoneGreenDaoDataBeans.size()
                            + ", visible=" + isVisibleToUser);
                    //查询该设备是否已在数据库中
                    boolean isExists = false;
                    if (!microphoneGreenDaoDataBeans.isEmpty()) {
                        for (MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean : microphoneGreenDaoDataBeans) {
                            if (TextUtils.equals(microphoneGreenDaoDataBean.getDeviceMac(), currentDeviceMac)) {
                                isExists = true;
                                break;
                            }
                        }
                    }
                    // Any reply to 27 closes the add-device dialog.
                    if (microphoneAddDeviceDialog != null) microphoneAddDeviceDialog.dismiss();
                    if (isExists) {
                        // Known device: its stored firmware versions and upgrade flags are cleared
                        // so that commands 21, 15 and 10 read them afresh.
                        MicrophoneGreenDaoDataBean microphoneBean = microphoneDaoDataUtils.queryByWhereDeviceMac(currentDeviceMac);
                        //更新麦克的状态
                        microphoneBean.setRxFirmwareVersion("");
                        microphoneBean.setIsRxUpgrade(false);
                        microphoneBean.setTx1FirmwareVersion("");
                        microphoneBean.setIsTx1Upgrade(false);
                        microphoneBean.setTx2FirmwareVersion("");
                        microphoneBean.setIsTx2Upgrade(false);
                        // In scene mode the current scene name and id are added to the device's
                        // comma lists through Util.getStringComma, which links it to this scene.
                        if (!StringUtil.isBlank(mScenesId)) {
                            microphoneBean.setSceneName(Util.getStringComma(microphoneBean.getSceneName(), mScenesName));
                            microphoneBean.setSceneId(Util.getStringComma(microphoneBean.getSceneId(), mScenesId));
                        }
                        microphoneDaoDataUtils.updateMicrophoneBean(microphoneBean);
                        // The list refreshes now; command 21 goes out one second later to read the
                        // status.
                        upDataMainMicrophoneList(false, mScenesId);
                        //发送21指令读取状态
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hidUsbManager.sendCommand21Type();
                            }
                        }, 1000);
                    } else {
                        //弹出提示框
                        CommonDialog hidCommonDialog = new CommonDialog(getMyContext());
                        // Unknown device: a dialog names the USB product and asks whether to add
                        // it.
                        hidCommonDialog.setTipsRes(R.mipmap.newui_ic_tips_mic)
                                .setTitle(getString(R.string.hidConnectAddHintTitle))
                                .setContentStart(getString(R.string.hidConnectAddHintContent_1))
                                .setContentName(hidUsbManager.getUsbDevice().getProductName())
                                .setContentEnd(getString(R.string.hidConnectAddHintContent_2))
                                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // Confirm builds and inserts a new row for
                                        // currentDeviceMac, refreshes the list, then sends command
                                        // 21 one second later.
                                        startProgressDialog();
                                        MicrophoneGreenDaoDataBean microphoneData = new MicrophoneGreenDaoDataBean();
                                        //添加到数据库中
                                        String vendorId = "";
                                        UsbDevice usbDevice = hidUsbManager.getUsbDevice();
                                        String productName = usbDevice.getProductName();
                                        // Only the two product names checked here set a product
                                        // mode type and vendor id; any other name stores an empty
                                        // vendor id and no mode type, and the card tap routing
                                        // opens nothing for that vendor id.
                                        if (TextUtils.equals(productName, "S70-RX-C")) {
                                            microphoneData.setProductModeType("S70-RX-C");
                                            vendorId = "7001";
                                        } else if (TextUtils.equals(productName, "S70-RX")) {
                                            microphoneData.setProductModeType("S70-RX");
                                            vendorId = "7002";
                                        }
                                        microphoneData.setVendorId(vendorId + "");
                                        microphoneData.setProductId(usbDevice.getProductId() + "");
                                        microphoneData.setProductName(productName);
                                        microphoneData.setDeviceMac(currentDeviceMac);
                                        // The scene fields start from an empty string joined with
                                        // this fragment's scene name and id through
                                        // Util.getStringComma.
                                        microphoneData.setSceneName(Util.getStringComma("", mScenesName));
                                        microphoneData.setSceneId(Util.getStringComma("", mScenesId));
                                        // Image URLs come from the cached categories, matched by
                                        // getModelName on the product mode type set just above.
                                        setBgImg(microphoneData);
                                        // The insert result and the new row count are only logged;
                                        // the list refresh runs either way.
                                        boolean insertResult = microphoneDaoDataUtils.insertMicrophoneBean(microphoneData);
                                        List<MicrophoneGreenDaoDataBean> dataBeans2 = microphoneDaoDataUtils.queryAll();
                                        logMicrophoneTrace("DEVICE_INSERT_RESULT", "mac=" + currentDeviceMac
                                                + ", success=" + insertResult
                                                + ", databaseCount=" + dataBeans2.size()
                                                + ", productName=" + productName
                                                + ", productModeType=" + microphoneData.getProductModeType());
                                        upDataMainMicrophoneList(false, mScenesId);
                                        stopProgressDialog();
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                hidUsbManager.sendCommand21Type();
                                            }
                                        }, 1000);
                                        hidCommonDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        // Declining releases the USB resources for the receiver.
                                        hidUsbManager.releaseUsbResources();
                                        hidCommonDialog.dismiss();
                                    }
                                }).show();
                    }
                } else if (TextUtils.equals(hidRxUsbHexDataUtils.getCommandType(data), "21")) {
                    // Command 21: parse the status into the stored row for currentDeviceMac, save
                    // it and refresh, then ask for the version with command 15.
                    logMicrophoneTrace("COMMAND_21_RECEIVED", "mac=" + currentDeviceMac);
                    List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeans = microphoneDaoDataUtils.queryAll();
                    for (MicrophoneGreenDaoDataBean modePlugGreenDaoBean : microphoneGreenDaoDataBeans) {
                        if (TextUtils.equals(modePlugGreenDaoBean.getDeviceMac(), currentDeviceMac)) {
                            //解析指令数据
                            hidRxUsbHexDataUtils.settingConvertCommandData(new MainMicrophoneDataBean(), data, modePlugGreenDaoBean);
                            microphoneDaoDataUtils.updateMicrophoneBean(modePlugGreenDaoBean);
                            upDataMainMicrophoneList(false, mScenesId);
                            break;
                        }
                    }
                    // The retry is posted only while the field is null, that is on the first 21
                    // reply this listener handles. Once set, the field stays non-null, so later 21
                    // replies rely on the direct command 15 below without a new retry.
                    if (sendCommandRetryRunnable == null) {
                        sendCommandRetryRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hidUsbManager.sendCommand15Type();
                            }
                        };
                        mHandler.postDelayed(sendCommandRetryRunnable, 2500);
                    }
                    //发送15指令读取版本号
                    hidUsbManager.sendCommand15Type();
                } else if (TextUtils.equals(hidRxUsbHexDataUtils.getCommandType(data), "15")) {
                    // Command 15: cancel the pending retry, store the parsed versions for
                    // currentDeviceMac, close the progress dialog and send command 10.
                    if (sendCommandRetryRunnable != null) {
                        mHandler.removeCallbacks(sendCommandRetryRunnable);
                    }
                    List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeans = microphoneDaoDataUtils.queryAll();
                    for (MicrophoneGreenDaoDataBean modePlugGreenDaoBean : microphoneGreenDaoDataBeans) {
                        if (TextUtils.equals(modePlugGreenDaoBean.getDeviceMac(), currentDeviceMac)) {
                            //设置版本号
                            hidRxUsbHexDataUtils.settingConvertCommandData(new MainMicrophoneDataBean(), data, modePlugGreenDaoBean);
                            //更新数据库
                            microphoneDaoDataUtils.updateMicrophoneBean(modePlugGreenDaoBean);
                            upDataMainMicrophoneList(false, mScenesId);
                            break;
                        }
                    }
                    stopProgressDialog();
                    hidUsbManager.sendCommand10Type();
                } else if (TextUtils.equals(hidRxUsbHexDataUtils.getCommandType(data), "10")) {
                    // Command 10: marks the current MAC online both in the shown row and in its
                    // stored row, parses the frame into the stored row, and then clears the sides
                    // that lianJieType marks as absent.
                    for (MainMicrophoneDataBean mainMicrophoneDataBean : mainMicrophoneDataBeans) {
                        if (TextUtils.equals(mainMicrophoneDataBean.getDeviceMac(), currentDeviceMac)) {
                            //修改在线状态
                            mainMicrophoneDataBean.setDeviceOnline(true);
                            //数据库增加在线状态
                            MicrophoneGreenDaoDataBean microphoneBean = microphoneDaoDataUtils.queryByWhereDeviceMac(mainMicrophoneDataBean.getDeviceMac());
                            microphoneBean.setDeviceOnline(true);
                            //调用一次解析
                            hidRxUsbHexDataUtils.settingConvertCommandData(new MainMicrophoneDataBean(), data, microphoneBean);
                            // lianJieType "0" clears both Tx sides, "1" keeps Tx1 and clears Tx2,
                            // "2" keeps Tx2 and clears Tx1, and "3" keeps both. When a kept side
                            // still has no version, command 10 polling stops and command 15 is
                            // sent again to read it, which repeats the 15-then-10 step.
                            if (TextUtils.equals(microphoneBean.getLianJieType(), "0")) {
                                microphoneBean.setTx1FirmwareVersion("");
                                microphoneBean.setIsTx1Upgrade(false);
                                microphoneBean.setTx2FirmwareVersion("");
                                microphoneBean.setIsTx2Upgrade(false);
                            } else if (TextUtils.equals(microphoneBean.getLianJieType(), "1")) {
                                //取Tx1
                                if (StringUtil.isBlank(microphoneBean.getTx1FirmwareVersion())) {
                                    hidUsbManager.stopSendCommand10Type();
                                    hidUsbManager.sendCommand15Type();
                                }
                                microphoneBean.setTx2FirmwareVersion("");
                                microphoneBean.setIsTx2Upgrade(false);
                            } else if (TextUtils.equals(microphoneBean.getLianJieType(), "2")) {
                                //取Tx2
                                if (StringUtil.isBlank(microphoneBean.getTx2FirmwareVersion())) {
                                    hidUsbManager.stopSendCommand10Type();
                                    hidUsbManager.sendCommand15Type();
                                }
                                microphoneBean.setTx1FirmwareVersion("");
                                microphoneBean.setIsTx1Upgrade(false);
                            } else if (TextUtils.equals(microphoneBean.getLianJieType(), "3")) {
                                String tx1FirmwareVersion = microphoneBean.getTx1FirmwareVersion();
                                String tx2FirmwareVersion = microphoneBean.getTx2FirmwareVersion();
                                //取Tx1&Tx2
                                if (StringUtil.isBlank(tx1FirmwareVersion) || StringUtil.isBlank(tx2FirmwareVersion)) {
                                    hidUsbManager.stopSendCommand10Type();
                                    hidUsbManager.sendCommand15Type();
                                }
                            }
                            // Saved and refreshed once per reply; the loop ends at the first MAC
                            // match.
                            microphoneDaoDataUtils.updateMicrophoneBean(microphoneBean);
                            upDataMainMicrophoneList(false, mScenesId);
                            break;
                        }
                    }
                } else if (TextUtils.equals(hidRxUsbHexDataUtils.getCommandType(data), "22")) {
                    // Command 22: command 10 is resumed first because the rename stopped it, and
                    // then the result is read from the frame.
                    hidUsbManager.sendCommand10Type();
                    //这条命令是更改Rx设备的名字
                    boolean isUpdateSuccess = hidRxUsbHexDataUtils.settingConvertCommandType22HexData(data);
                    if (isUpdateSuccess) {
                        List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeans = microphoneDaoDataUtils.queryAll();
                        for (MicrophoneGreenDaoDataBean modePlugGreenDaoBean : microphoneGreenDaoDataBeans) {
                            // On success the new name goes to the first online stored device, and
                            // updateDeviceName is reset to empty.
                            if (modePlugGreenDaoBean.getDeviceOnline()) {
                                //修改该设备的名字
                                modePlugGreenDaoBean.setDeviceName(updateDeviceName);
                                microphoneDaoDataUtils.updateMicrophoneBean(modePlugGreenDaoBean);
                                updateDeviceName = "";
                                upDataMainMicrophoneList(false, mScenesId);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks the first online stored device against the cached server entries. It re-applies each
     * cached entry without caching it again, works out whether each side has what an upgrade
     * needs, then requests the first missing entry, Rx before Tx, and offers the one-tap upgrade
     * when every side is ready. With no device online, typeName stays blank and nothing is
     * requested or shown.
     */
    private void getIsHttpVersion() {
        boolean rxUpgrade = false, tx1Upgrade = false, tx2Upgrade = false;
        String typeName = "";
        boolean rxHttpState = false;
        boolean txHttpState = false;
        List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeans = microphoneDaoDataUtils.queryAll();
        for (MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean : microphoneGreenDaoDataBeans) {
            if (microphoneGreenDaoDataBean.getDeviceOnline()) {
                // The vendor id picks the Rx firmware type name requested from the server; any
                // other vendor id leaves typeName blank, and no request follows.
                if (TextUtils.equals(microphoneGreenDaoDataBean.getVendorId(), "7001")) {
                    typeName = "M002_TYPEC";
                } else if (TextUtils.equals(microphoneGreenDaoDataBean.getVendorId(), "7002")) {
                    typeName = "M002_CAMERA";
                } else if (TextUtils.equals(microphoneGreenDaoDataBean.getVendorId(), "6001")) {
                    typeName = "M001_TYPEC";
                }
                // rxHttpState and txHttpState record which cached entries existed, and they decide
                // what is requested below.
                if (rxFirmwareVersionHttpBean != null) {
                    rxHttpState = true;
                    settingHttpUpdateData(false, microphoneGreenDaoDataBean, rxFirmwareVersionHttpBean);
                }
                if (txFirmwareVersionHttpBean != null) {
                    txHttpState = true;
                    settingHttpUpdateData(false, microphoneGreenDaoDataBean, txFirmwareVersionHttpBean);
                }
                // Rx is ready when the Rx entry is cached and the device has reported an Rx
                // version.
                if (rxFirmwareVersionHttpBean == null || StringUtil.isBlank(microphoneGreenDaoDataBean.getRxFirmwareVersion())) {
                    rxUpgrade = false;
                } else {
                    rxUpgrade = true;
                }
                // lianJieType "0" counts both Tx sides as ready. "1" and "2" count the unused side
                // as ready, and "3" needs a cached Tx entry and a read version for both sides. Any
                // other lianJieType leaves both Tx flags false.
                if (TextUtils.equals(microphoneGreenDaoDataBean.getLianJieType(), "0")) {
                    tx1Upgrade = true;
                    tx2Upgrade = true;
                } else if (TextUtils.equals(microphoneGreenDaoDataBean.getLianJieType(), "1")) {
                    //Tx1
                    if (txFirmwareVersionHttpBean == null || StringUtil.isBlank(microphoneGreenDaoDataBean.getTx1FirmwareVersion())) {
                        tx1Upgrade = false;
                    } else {
                        tx1Upgrade = true;
                    }
                    tx2Upgrade = true;
                } else if (TextUtils.equals(microphoneGreenDaoDataBean.getLianJieType(), "2")) {
                    //Tx2
                    if (txFirmwareVersionHttpBean == null || StringUtil.isBlank(microphoneGreenDaoDataBean.getTx2FirmwareVersion())) {
                        tx2Upgrade = false;
                    } else {
                        tx2Upgrade = true;
                    }
                    tx1Upgrade = true;
                } else if (TextUtils.equals(microphoneGreenDaoDataBean.getLianJieType(), "3")) {
                    //Tx1&Tx2
                    if (txFirmwareVersionHttpBean == null || StringUtil.isBlank(microphoneGreenDaoDataBean.getTx1FirmwareVersion())) {
                        tx1Upgrade = false;
                    } else {
                        tx1Upgrade = true;
                    }
                    if (txFirmwareVersionHttpBean == null || StringUtil.isBlank(microphoneGreenDaoDataBean.getTx2FirmwareVersion())) {
                        tx2Upgrade = false;
                    } else {
                        tx2Upgrade = true;
                    }
                }
                // Only the first online device is considered.
                break;
            }
        }
        // Example: with the Rx entry cached but not the Tx one, appType 3 "TX" is requested. With
        // neither cached, only the Rx request goes out here, and its reply then requests Tx.
        if (!StringUtil.isBlank(typeName)) {
            //缺少哪个固件信息就请求哪个
            if (!rxHttpState) {
                mViewModel.getBleVersion(5, typeName, false);
            } else if (!txHttpState) {
                mViewModel.getBleVersion(3, "TX", false);
            }
        }
        // All three flags true means the versions are known; showAllUpgradeDialog still checks
        // whether any device actually has an upgrade.
        if (rxUpgrade && tx1Upgrade && tx2Upgrade) {
            //弹出一键更新提示
            showAllUpgradeDialog();
        }
    }

    /**
     * Fills the four image URLs of a new row from the category with the fixed id, using the first
     * level entry whose getModelName equals the row's product mode type. With no categories loaded
     * or no match, the URLs stay unset.
     */
    private void setBgImg(MicrophoneGreenDaoDataBean microphoneData) {
        if (typeListBeans != null) {
            for (MainLiseBean.DataBean dataBean : typeListBeans) {
                //类型id
                if (TextUtils.equals(dataBean.getId(), "1981192721460629505")) {
                    List<MainLiseBean.DataBean.LevelGradeListBean> levelGradeList = dataBean.getLevelGradeList();
                    // A category with no level list is skipped, and the search goes on through the
                    // remaining categories.
                    if (levelGradeList == null) continue;
                    for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : levelGradeList) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "开始对比的数据：" + levelGradeListBean.getModelName());
                        if (TextUtils.equals(levelGradeListBean.getModelName(), microphoneData.getProductModeType())) {
                            LogUtils.log(LogUtils.Type.D, "Test->", "对比上的数据："+levelGradeListBean.getModelName());
                            String bgImg = levelGradeListBean.getBgImg();
                            String iconImg = levelGradeListBean.getIconImg();
                            String startImg = levelGradeListBean.getStartImg();
                            String endImg = levelGradeListBean.getEndImg();
                            microphoneData.setImgNormalBgUrl(bgImg);
                            microphoneData.setImgLogoUrl(iconImg);
                            microphoneData.setImgOpenUrl(startImg);
                            microphoneData.setImgCloseUrl(endImg);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the fragment visible, lets the manager search for devices, rebuilds the list, and
     * starts periodic command 10 when a shown device is online with a known Rx version.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        LogUtils.log(LogUtils.Type.D, "Test->", TAG_MICROPHONE_MANAGER + "onResume->isVisibleToUser:" + isVisibleToUser);
        hidUsbManager.setShowMicrophoneFragment(true);
        hidUsbManager.startSearchDevice();
        upDataMainMicrophoneList(true, mScenesId);
        // Polling is started at most once per resume; the loop stops at the first qualifying
        // device.
        for (MainMicrophoneDataBean mainMicrophoneDataBean : mainMicrophoneDataBeans) {
            if (mainMicrophoneDataBean.isDeviceOnline() && !StringUtil.isBlank(mainMicrophoneDataBean.getRxFirmwareVersion())) {
                hidUsbManager.startSendCommand10Type();
                break;
            }
        }
    }

    /**
     * Mirrors onResume: stops searching and command 10 polling and marks the fragment not visible,
     * so later HID replies are dropped.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log(LogUtils.Type.D, "Test->", TAG_MICROPHONE_MANAGER + "onPause");
        hidUsbManager.setShowMicrophoneFragment(false);
        hidUsbManager.stopSearchDevice();
        hidUsbManager.stopSendCommand10Type();
        isVisibleToUser = false;
    }

    /**
     * Handles show and hide fragment switching. Showing reruns onResume, and hiding stops the same
     * work as onPause. isVisibleToUser is updated first, so onResume and the HID handlers see the
     * new state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log(LogUtils.Type.D, "Test->", TAG_MICROPHONE_MANAGER + "onHiddenChanged->" + isVisibleToUser);
        isVisibleToUser = !hidden;
        if (!hidden) {
            onResume();
        } else {
            hidUsbManager.setShowMicrophoneFragment(false);
            hidUsbManager.stopSearchDevice();
            hidUsbManager.stopSendCommand10Type();
        }
    }

    /**
     * Removes only the listeners registered under this instance's tag and clears the scene flag on
     * the shared manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hidUsbManager != null) {
            hidUsbManager.removeOnHidDataListener(TAG_MICROPHONE_MANAGER);
            hidUsbManager.removeOnHidUsbConnectListener(TAG_MICROPHONE_MANAGER);
            hidUsbManager.setScenes(false);
        }
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Rebuilds mainMicrophoneDataBeans from the database and shows it. It stores the given scene
     * id, marks all devices offline when there is no USB connection, clears the firmware data of
     * offline devices other than the current MAC, filters by scene in scene mode, and keeps each
     * row's selection by MAC. It then updates the select-all box and the version check.
     */
    public void upDataMainMicrophoneList(boolean isRecyclerAnimation, String mScenesId) {
        this.mScenesId = mScenesId;
        // Nothing is rebuilt while the fragment is hidden, not even the offline marking; the next
        // onResume rebuilds.
        if (!isVisibleToUser) {
            logMicrophoneTrace("LIST_REFRESH_SKIPPED", "reason=notVisible"
                    + ", isOnResume=" + isRecyclerAnimation
                    + ", scenesId=" + mScenesId);
            return;
        }
        UsbDeviceConnection usbDeviceConnection = hidUsbManager.getDeviceConnection();
        // With no open USB connection no device can be online, so every stored online flag is
        // cleared and saved before the rows are read.
        if (usbDeviceConnection == null) {
            List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeans = microphoneDaoDataUtils.queryAll();
            for (MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean : microphoneGreenDaoDataBeans) {
                if (microphoneGreenDaoDataBean.getDeviceOnline()) {
                    microphoneGreenDaoDataBean.setDeviceOnline(false);
                    microphoneDaoDataUtils.updateMicrophoneBean(microphoneGreenDaoDataBean);
                }
            }
        }
        HidRxUsbHexDataUtils hidRxUsbHexDataUtils = HidRxUsbHexDataUtils.getInstance();
        // Built in a local list and swapped in below, so the previous rows stay available for
        // copying the selection.
        ArrayList<MainMicrophoneDataBean> mainMicrophoneDataBeans = new ArrayList<>();
        List<MicrophoneGreenDaoDataBean> dataBeans = microphoneDaoDataUtils.queryAll();
        logMicrophoneTrace("LIST_REFRESH_START", "isOnResume=" + isRecyclerAnimation
                + ", scenesId=" + mScenesId
                + ", databaseCount=" + dataBeans.size()
                + ", currentMac=" + currentDeviceMac
                + ", usbConnected=" + (usbDeviceConnection != null));
        if (isFirstOpening) {
            //第一次打开页面
            isFirstOpening = false;
        }
        if (dataBeans != null) {
            dataBeans.forEach(modePlugSocketGreenDaoBean -> {
                //更新界面的数据源
                MainMicrophoneDataBean microphoneBeanDaoToMicrophoneMainBean = hidRxUsbHexDataUtils.getMicrophoneBeanDaoToMicrophoneMainBean(modePlugSocketGreenDaoBean);
                // For a device that is offline and is not the one being connected, the shown
                // versions and upgrade flags are cleared so they are read again on the next
                // connection.
                if (!microphoneBeanDaoToMicrophoneMainBean.isDeviceOnline() && !TextUtils.equals(microphoneBeanDaoToMicrophoneMainBean.getDeviceMac(), currentDeviceMac)) {
                    //将本地版本清空 下次连接再次赋值
                    microphoneBeanDaoToMicrophoneMainBean.setRxFirmwareVersion("");
                    microphoneBeanDaoToMicrophoneMainBean.setRxUpgrade(false);
                    microphoneBeanDaoToMicrophoneMainBean.setTx1FirmwareVersion("");
                    microphoneBeanDaoToMicrophoneMainBean.setTx1Upgrade(false);
                    microphoneBeanDaoToMicrophoneMainBean.setTx2FirmwareVersion("");
                    microphoneBeanDaoToMicrophoneMainBean.setTx2Upgrade(false);
                    MicrophoneGreenDaoDataBean usbBean = microphoneDaoDataUtils.queryByWhereDeviceMac(microphoneBeanDaoToMicrophoneMainBean.getDeviceMac());
                    // The stored row for that MAC is re-read, run through
                    // settingConvertCommandData with a fixed frame and the view bean, and saved
                    // back.
                    HidRxUsbHexDataUtils.getInstance().settingConvertCommandData(microphoneBeanDaoToMicrophoneMainBean, "55450F10000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000", usbBean);
                    microphoneDaoDataUtils.updateMicrophoneBean(usbBean);
                }
                // Scene mode keeps a device only if its comma-separated scene ids contain this
                // scene's id as a whole entry: "12,34" matches "34", but "1234" does not.
                if (TextUtils.equals(sourceType, "scenes")) {
                    String sceneId = microphoneBeanDaoToMicrophoneMainBean.getSceneId();
                    if (!StringUtil.isBlank(sceneId)) {
                        List<String> sceneIdList = new ArrayList<>(Arrays.asList(sceneId.split(",")));
                        if (sceneIdList.contains(this.mScenesId)) {
                            mainMicrophoneDataBeans.add(microphoneBeanDaoToMicrophoneMainBean);
                        }
                    }
                } else {
                    mainMicrophoneDataBeans.add(microphoneBeanDaoToMicrophoneMainBean);
                }
            });

            // Selection is carried over by MAC from the previous rows, so a rebuild does not clear
            // checked cards.
            for (MainMicrophoneDataBean microphoneDataBean : this.mainMicrophoneDataBeans) {
                for (MainMicrophoneDataBean mainMicrophoneDataBean : mainMicrophoneDataBeans) {
                    if (TextUtils.equals(mainMicrophoneDataBean.getDeviceMac(), microphoneDataBean.getDeviceMac())) {
                        mainMicrophoneDataBean.setSelected(microphoneDataBean.isSelected());
                    }
                }
            }
            // The field list is refilled rather than replaced, so anything holding this list
            // object sees the new rows.
            this.mainMicrophoneDataBeans.clear();
            this.mainMicrophoneDataBeans.addAll(mainMicrophoneDataBeans);
            // With an active search, searchList re-filters the new rows instead of showing them
            // all.
            if (StringUtil.isBlank(searchValue)) {
                mainMicrophoneItemAdapter.refreshAdapter(this.mainMicrophoneDataBeans);
            } else {
                searchList();
            }
            logMicrophoneTrace("LIST_REFRESH_APPLIED", "databaseCount=" + dataBeans.size()
                    + ", displayCount=" + this.mainMicrophoneDataBeans.size()
                    + ", searchValue=" + searchValue);
        }
        // The select-all state and the firmware check follow every rebuild made while the fragment
        // is visible.
        isAllDevice();
        getIsHttpVersion();
    }

    /**
     * Shows the one-tap upgrade dialog for the first online row with any upgrade flag set. It does
     * so only while MainActivity.isHomeShow is true, only when isAllUpgradeShow is still false,
     * and only outside a scene.
     */
    private void showAllUpgradeDialog() {
        if (!MainActivity.isHomeShow || isAllUpgradeShow) return;
        boolean isHaveUpgrade = false;
        MainMicrophoneDataBean upgradeBean = null;
        for (MainMicrophoneDataBean mainMicrophoneDataBean : mainMicrophoneDataBeans) {
            if (mainMicrophoneDataBean.isDeviceOnline()) {
                //判断有没有可升级的设备
                boolean rxUpgrade = mainMicrophoneDataBean.isRxUpgrade();
                boolean tx1Upgrade = mainMicrophoneDataBean.isTx1Upgrade();
                boolean tx2Upgrade = mainMicrophoneDataBean.isTx2Upgrade();
                if (rxUpgrade || tx1Upgrade || tx2Upgrade) {
                    isHaveUpgrade = true;
                    upgradeBean = mainMicrophoneDataBean;
                    break;
                }
            }
        }
        if (isHaveUpgrade) {
            //弹出一键更新
            if (StringUtil.isBlank(mScenesName)) {
                //主页弹出
                LogUtils.log(LogUtils.Type.D, "Test->", TAG + "弹出升级弹窗_可升级设备：" + upgradeBean);
                showAllUpdateDialog(upgradeBean);
            }
        }
    }

    /**
     * Checked only when the list has rows and every row is selected; an empty list leaves the box
     * unchecked.
     */
    private void isAllDevice() {
        boolean isAllDevice = true;
        if (mainMicrophoneDataBeans.isEmpty()) {
            isAllDevice = false;
        } else {
            for (MainMicrophoneDataBean dataBean : mainMicrophoneDataBeans) {
                if (!dataBean.isSelected()) {
                    isAllDevice = false;
                    break;
                }
            }
        }
        mDataBinding.allCb.setChecked(isAllDevice);
    }

    /**
     * Held so that showAllUpdateDialog can dismiss an earlier dialog and the button callbacks can
     * close this one.
     */
    private CommonDialog firmwareCommonDialog;

    /**
     * An "isHomeShow" event retries the upgrade dialog, which showAllUpgradeDialog blocks while
     * MainActivity.isHomeShow is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RxBusBean rxBusBean) {
        if (TextUtils.equals(rxBusBean.getChildType(), "isHomeShow")) {
            showAllUpgradeDialog();
        }
    }

    /**
     * Sets isAllUpgradeShow first so no second dialog follows, and replaces any earlier dialog. On
     * confirm it repeats the readiness check used by the card menu before it opens the upgrade
     * screen for that device.
     */
    private void showAllUpdateDialog(MainMicrophoneDataBean upgradeBean) {
        isAllUpgradeShow = true;
        if (firmwareCommonDialog != null) {
            if (firmwareCommonDialog.isShowing()) {
                firmwareCommonDialog.dismiss();
            }
            firmwareCommonDialog = null;
        }
        firmwareCommonDialog = new CommonDialog(getActivity());
        firmwareCommonDialog.setContentStart(getString(R.string.find_upgrade_hint_1)).setContentName("1").setContentEnd(getString(R.string.find_upgrade_hint_2)).setConfirm(getString(R.string.upgrade_immediately)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                // Same lianJieType readiness rule as the card's upgrade option, applied to the
                // device captured when the dialog was built.
                boolean versionReady = TextUtils.equals(upgradeBean.getLianJieType(), "0")
                        ? rxFirmwareVersionHttpBean != null && !StringUtil.isBlank(upgradeBean.getRxFirmwareVersion())
                        : TextUtils.equals(upgradeBean.getLianJieType(), "1")
                        ? rxFirmwareVersionHttpBean != null && !StringUtil.isBlank(upgradeBean.getRxFirmwareVersion()) && txFirmwareVersionHttpBean != null && !StringUtil.isBlank(upgradeBean.getTx1FirmwareVersion())
                        : TextUtils.equals(upgradeBean.getLianJieType(), "2")
                        ? rxFirmwareVersionHttpBean != null && !StringUtil.isBlank(upgradeBean.getRxFirmwareVersion()) && txFirmwareVersionHttpBean != null && !StringUtil.isBlank(upgradeBean.getTx2FirmwareVersion())
                        : TextUtils.equals(upgradeBean.getLianJieType(), "3") && rxFirmwareVersionHttpBean != null && !StringUtil.isBlank(upgradeBean.getRxFirmwareVersion()) && txFirmwareVersionHttpBean != null && !StringUtil.isBlank(upgradeBean.getTx1FirmwareVersion()) && txFirmwareVersionHttpBean != null && !StringUtil.isBlank(upgradeBean.getTx2FirmwareVersion());
                if (!versionReady) {
                    ToastUitl.showShort(R.string.add_bulk_upgrade_hint2);
                    getIsHttpVersion();
                } else {
                    MicrophoneSingleUpgradeActivity.enterThis(mContext, upgradeBean);
                }
                // The dialog closes whether or not the upgrade screen opened.
                firmwareCommonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                firmwareCommonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Work queue filled by deleteMicrophoneDevice on a background thread and drained one device at
     * a time by startDeleteDevice.
     */
    private LinkedList<MainMicrophoneDataBean> microphoneDeleteLinked = new LinkedList<>();

    /**
     * Type "1" removes the selected rows, and type "2" removes the single device passed in. In the
     * main list, confirming deletes the devices; in a scene, it only removes this scene's id and
     * name from each device and keeps the stored row.
     */
    private void showDeleteHintDialog(String type, MainMicrophoneDataBean mainMicrophoneDataBean) {
        CommonDialog deleteCommonDialog = new CommonDialog(mContext);
        // Outside a scene the prompt also appends the dialog_delete_microphone2 text; inside a
        // scene that part is left out.
        if (TextUtils.equals(type, "2")) {
            if (StringUtil.isBlank(mScenesId)) {
                deleteCommonDialog.setContentStart(getString(R.string.dialog_delete_que3_2));
                deleteCommonDialog.setContentName(mainMicrophoneDataBean.getDeviceName());
                deleteCommonDialog.setContentEnd(getString(R.string.wenhao) + " " + getString(R.string.dialog_delete_microphone2));
            } else {
                deleteCommonDialog.setContentStart(getString(R.string.dialog_delete_que3_2));
                deleteCommonDialog.setContentName(mainMicrophoneDataBean.getDeviceName());
                deleteCommonDialog.setContentEnd(getString(R.string.wenhao));
            }
        } else if (TextUtils.equals(type, "1")) {
            if (StringUtil.isBlank(mScenesId)) {
                deleteCommonDialog.setContent(getString(R.string.dialog_delete_que4) + getString(R.string.dialog_delete_microphone2));
            } else {
                deleteCommonDialog.setContent(getString(R.string.dialog_delete_que4));
            }
        }

        deleteCommonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                if (TextUtils.equals(type, "1")) {
                    if (TextUtils.equals(sourceType, "main")) {
                        deleteMicrophoneDevice(type, mainMicrophoneDataBean);
                    } else {
                        //场景设备移除
                        Iterator<MainMicrophoneDataBean> iterator = mainMicrophoneDataBeans.iterator();
                        // Removing through the iterator lets rows leave mainMicrophoneDataBeans
                        // while the list is being walked.
                        while (iterator.hasNext()) {
                            MainMicrophoneDataBean next = iterator.next();
                            if (next.isSelected()) {
                                String sceneId = next.getSceneId();
                                if (!StringUtil.isBlank(sceneId)) {
                                    List<String> list = new ArrayList<>(Arrays.asList(sceneId.split(",")));
                                    // Example: scene ids "12,34" with this scene "34" leave
                                    // ["12"], which Util.getStringComma joins back; the scene name
                                    // list is edited the same way.
                                    list.remove(mScenesId);
                                    next.setSceneId(Util.getStringComma(list));
                                }
                                String sceneName = next.getSceneName();
                                if (!StringUtil.isBlank(sceneName)) {
                                    List<String> list = new ArrayList<>(Arrays.asList(sceneName.split(",")));
                                    list.remove(mScenesName);
                                    next.setSceneName(Util.getStringComma(list));
                                }
                                // The edited view bean is converted back to a stored row and
                                // saved, so the unlink persists.
                                MicrophoneGreenDaoDataBean microphoneData = hidRxUsbHexDataUtils.getMicrophoneMainBeanToMicrophoneBeanDao(next);
                                microphoneDaoDataUtils.updateMicrophoneBean(microphoneData);
                                iterator.remove();
                            }
                        }
                        // Rebuilding re-applies the scene filter, so an unlinked device stays out
                        // of the list.
                        upDataMainMicrophoneList(true, mScenesId);
                        isAllDevice();
                    }
                } else if (TextUtils.equals(type, "2")) {
                    if (TextUtils.equals(sourceType, "main")) {
                        // sourceType is "main" here, which is not "1", so deleteMicrophoneDevice
                        // takes its single-device MAC match.
                        deleteMicrophoneDevice(sourceType, mainMicrophoneDataBean);
                    } else {
                        //场景设备移除
                        Iterator<MainMicrophoneDataBean> iterator = mainMicrophoneDataBeans.iterator();
                        while (iterator.hasNext()) {
                            MainMicrophoneDataBean next = iterator.next();
                            if (TextUtils.equals(mainMicrophoneDataBean.getDeviceMac(), next.getDeviceMac())) {
                                String sceneId = next.getSceneId();
                                if (!StringUtil.isBlank(sceneId)) {
                                    List<String> list = new ArrayList<>(Arrays.asList(sceneId.split(",")));
                                    list.remove(mScenesId);
                                    next.setSceneId(Util.getStringComma(list));
                                }
                                String sceneName = next.getSceneName();
                                if (!StringUtil.isBlank(sceneName)) {
                                    List<String> list = new ArrayList<>(Arrays.asList(sceneName.split(",")));
                                    list.remove(mScenesName);
                                    next.setSceneName(Util.getStringComma(list));
                                }
                                MicrophoneGreenDaoDataBean microphoneData = hidRxUsbHexDataUtils.getMicrophoneMainBeanToMicrophoneBeanDao(next);
                                microphoneDaoDataUtils.updateMicrophoneBean(microphoneData);
                                iterator.remove();
                                // MACs identify devices, so the first match ends the scan.
                                break;
                            }
                        }
                        upDataMainMicrophoneList(true, mScenesId);
                        isAllDevice();
                    }
                }
                deleteCommonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                deleteCommonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Copies the shown rows on the calling thread. On a background thread it then queues either
     * the selected rows (type "1") or the row with the given MAC (any other type) into
     * microphoneDeleteLinked. If any queued device is online, the USB resources are released
     * before startDeleteDevice drains the queue.
     */
    private void deleteMicrophoneDevice(String type, MainMicrophoneDataBean mainMicrophoneDataBean) {
        startProgressDialog();
        // The snapshot keeps the background loop from reading mainMicrophoneDataBeans while the UI
        // thread changes it.
        ArrayList<MainMicrophoneDataBean> deleteCandidates = new ArrayList<>(mainMicrophoneDataBeans);
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                boolean isExistsOnline = false;
                for (MainMicrophoneDataBean microphoneDataBean : deleteCandidates) {
                    if (TextUtils.equals(type, "1")) {
                        if (microphoneDataBean.isSelected()) {
                            microphoneDeleteLinked.add(microphoneDataBean);
                            if (microphoneDataBean.isDeviceOnline()) {
                                isExistsOnline = true;
                            }
                        }
                    } else {
                        if (TextUtils.equals(mainMicrophoneDataBean.getDeviceMac(), microphoneDataBean.getDeviceMac())) {
                            microphoneDeleteLinked.add(microphoneDataBean);
                            if (microphoneDataBean.isDeviceOnline()) {
                                isExistsOnline = true;
                            }
                            break;
                        }
                    }
                }
                LogUtils.log(LogUtils.Type.D, "Test->", TAG_MICROPHONE_MANAGER + "准备删除设备-deleteType:" + type + "-" + microphoneDeleteLinked);
                if (!microphoneDeleteLinked.isEmpty()) {
                    if (isExistsOnline) {
                        hidUsbManager.releaseUsbResources();
                    }
                    startDeleteDevice();
                }
            }
        });

    }


    /**
     * Takes one queued device per call, posts its removal from the shown rows to the UI thread,
     * deletes its stored row by MAC and recurses; an empty queue posts the final refresh.
     * Recursion depth equals the number of queued devices, and each step runs on the thread that
     * called it.
     */
    private void startDeleteDevice() {
        MainMicrophoneDataBean microphoneDataBean = microphoneDeleteLinked.poll();
        if (microphoneDataBean == null) {
            //删除完成，刷新界面
            ThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog();
                    mainMicrophoneItemAdapter.refreshAdapter(mainMicrophoneDataBeans);
                    isAllDevice();
                    // An empty list lets the one-tap upgrade dialog show again.
                    if (mainMicrophoneDataBeans.size() == 0) {
                        isAllUpgradeShow = false;
                    }
                }
            });
        } else {
            // Shown rows are removed by MAC on the UI thread, while the database delete runs here.
            ThreadUtil.runOnUIThread(() -> mainMicrophoneDataBeans.removeIf(mainMicrophoneDataBean -> TextUtils.equals(mainMicrophoneDataBean.getDeviceMac(), microphoneDataBean.getDeviceMac())));
            microphoneDaoDataUtils.deleteMac(microphoneDataBean.getDeviceMac());
            startDeleteDevice();
        }
    }

    /**
     * Kept in microphoneAddDeviceDialog so a command 27 reply can close it.
     */
    private void showAddDeviceDialog() {
        microphoneAddDeviceDialog = new MicrophoneAddDeviceDialog(mContext);
        microphoneAddDeviceDialog.setOnClickListener(new MicrophoneAddDeviceDialog.OnClickListener() {
            @Override
            public void onClickView(int index) {
            }
        });
        microphoneAddDeviceDialog.show();
    }

    /**
     * A non-blank name is stored in updateDeviceName, command 10 polling is stopped, and command
     * 22 carries the name. The 22 reply then writes the stored name to the database and resumes
     * polling.
     */
    private void showRenameDialog(int position, MainMicrophoneDataBean microphoneDataBean) {
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setType(7)
                .setTitle(getString(R.string.rename_sheet))
                .setNameValue(microphoneDataBean.getDeviceName())
                .setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
                    @Override
                    public void onConfirmClick(String name) {
                        // A blank name keeps the dialog open and shows a hint.
                        if (!StringUtil.isBlank(name)) {
                            renameDialog.dismiss();
                            updateDeviceName = name;
                            hidUsbManager.stopSendCommand10Type();
                            hidUsbManager.sendCommand22Type(name);
                        } else {
                            ToastUitl.showShort(R.string.input_not_null_hint);
                        }

                    }

                    @Override
                    public void onCancelClick() {
                        renameDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Writes one debug line per event in the form
     * "[MicrophoneListTrace][fragment=<hash>][thread=<name>][elapsed=<ms>][TAG] message". The
     * identity hash tells the main-list and scene instances apart, and elapsed is milliseconds
     * since boot.
     */
    private void logMicrophoneTrace(String tag, String message) {
        LogUtils.log(LogUtils.Type.D, "MicrophoneListTrace",
                "[MicrophoneListTrace]"
                        + "[fragment=" + System.identityHashCode(this) + "]"
                        + "[thread=" + Thread.currentThread().getName() + "]"
                        + "[elapsed=" + SystemClock.elapsedRealtime() + "]"
                        + "[" + tag + "] " + message);
    }
}
