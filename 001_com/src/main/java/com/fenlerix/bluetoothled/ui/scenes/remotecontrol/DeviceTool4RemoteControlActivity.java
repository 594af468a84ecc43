/*
 * Runs a remote-control screen for one lighting group or one device taken from a shared scene. It
 * reads the target and its format names from the launching intent and asks the view model for the
 * enabled functions. initDate turns those functions into ordered tab entries in list, and each
 * entry gets a fragment page in a ViewPager with an indicator and a popup grid. Switch, mode-query
 * and battery commands go out through the app's remote control manager. Mode answers come back
 * either as a local hex broadcast handled by mReceiver or as a RemoteControlEvent, and both paths
 * pick the last tab of the reported type and push the values into its fragment. Public static
 * fields hold the current target, its on/off state and its format names.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.DevicesTool4RemoteControlAdapter;
import com.fenlerix.bluetoothled.adapter.DevicesToolPopAdapter;
import com.fenlerix.bluetoothled.adapter.PopModelAdapter;
import com.fenlerix.bluetoothled.adapter.ToolPop4RemoteControlAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.ItemManual;
import com.fenlerix.bluetoothled.bean.ItemRGBW;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.ModelNameBean;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.RemoteControlledDeviceInfoResponseBean;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivityDeviceTool4RemoteControlBinding;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingFragment;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolMvvmViewModel;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.GridItemDecoration;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab type numbers used everywhere below come from initDate: 0 RGBW, 1 HSI, 2 CCT, 3 FX, 4 色卡, 5
 * 拾色器, 6 光效拾取, 7 专业手动, 8 INT. The broadcast handler, onActivityResult, onRemoteConnectedEvent and
 * setDefault all choose a fragment class by these numbers, so a new function type must be added to
 * each of them.
 */
@PageId("控制页面")
public class DeviceTool4RemoteControlActivity extends BaseMvvmActivity<ActivityDeviceTool4RemoteControlBinding, DevicesToolMvvmViewModel> {
    private static final String TAG = DeviceTool4RemoteControlActivity.class.getSimpleName();
    /**
     * Ordered tab entries: index i is pager page i and popup grid cell i. The field is final and
     * cleared and refilled in place, so the same list object is handed to the pager adapter and
     * the grid adapter. Drag sorting swaps its items directly, and the dismiss listener of the
     * grid popup may restore it from sortBackup.
     */
    private final List<ToolBean> list = new ArrayList<>();
    private DevicesTool4RemoteControlAdapter devicesToolAdapter;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Current on/off state of the target. When true, viewTool is hidden and the bottom switch
     * turns red. It is set from the intent, by the bottom button and by result code 533. Because
     * it is static, it outlives this activity instance.
     */
    public static boolean isSwitch;
    /**
     * Target id sent with the switch and mode-query commands. It is replaced when an entry in the
     * side popup is tapped.
     */
    public static int groupId;
    /**
     * Target display name. For a group, initView cuts a trailing "(...)" off it. The switch
     * command sends it in this form, while the mode query sends groupOrDeviceName.
     */
    public static String groupName;
    private EasyPopup easyPopup;
    private DevicesToolPopAdapter adapter;
    private ToolPop4RemoteControlAdapter popAdapter;
    private RecyclerView recycler_pop;
    /**
     * isSorting is set only by the done button of the grid popup. sortBackup is the order copied
     * when "manage" is tapped. The dismiss listener restores that backup unless isSorting is true.
     */
    private boolean isSorting = false;
    private List<ToolBean> sortBackup;
    /**
     * Groups and devices of the shared scene. They fill the side popup and the battery poll, and
     * battery broadcasts update them in place. initView sets the field from
     * sceneShareInfoBean.groupOrDevice.
     */
    private List<SceneShareInfoBean.GroupOrDeviceBean> mainList = new ArrayList<>();
    /**
     * Catalogue of types and their model names. initType matches device names against it.
     */
    private List<MainLiseBean.DataBean> typeList = new ArrayList<>();
    /**
     * Distinct models found by initType, one per type name. The title popup adapter is given this
     * list when the popup is built.
     */
    private List<ModelNameBean> modelList = new ArrayList<>();
    private String modelName;
    private EasyPopup titlePopup;
    public static int deviceType;
    /**
     * When 1, a freshly loaded function list or a target switch sends queryModeParam, so the page
     * follows the device's live mode. Any other value shows page 0 with defaults. This class only
     * reads it.
     */
    public static int synch;
    public static boolean fristLoad = true;
    /**
     * True while the screen is visible: cleared in onPause and onStop, set in onStart and
     * onRestart. It decides whether a close or timeout event shows a dialog first or finishes the
     * activity at once.
     */
    private boolean inTop = true;
    private EasyPopup toolPopup;
    private SceneShareInfoBean sceneShareInfoBean;
    private View view;
    private String typeNameT;
    private Disposable disposable;
    /**
     * Lets only the first code-8 device-info event after a target switch move the page. It starts
     * false, is set by that event and is reset when a side-popup entry is tapped.
     */
    private boolean hasDeviceMode = false;
    private ImageView switchIv;
    private Gson gson = new Gson();
    /**
     * Format names passed to getFunctionList and used to build the tracking detail. They are
     * replaced from the intent, by initType, by a title-popup pick, or by a tapped device's own
     * list.
     */
    public static List<String> listName = new ArrayList<>();//灯光的制式
    private Boolean isShowFromRecord = false;//开关按钮是否靠左显示
    public String groupOrDeviceName;//组或设备的名字
    /**
     * Acts on two local broadcasts. intent.action.devices_model carries the device mode as a hex
     * string. It is parsed into one value object, and the last tab of that type is selected and
     * filled. intent.action.battery updates one device row of the side popup. The other actions in
     * the filter reach this method but match neither branch.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("2222", "Received intent: " + action);
            if ("intent.action.devices_model".equals(action)) {
                int src = intent.getIntExtra("SRC", 0);
                String date = intent.getStringExtra("DEVICES_MODEL");

                Log.e(TAG, "onReceive: =======src========" + src);
                Log.e(TAG, " : =======date========" + date);

                // The first two characters select the mode. Characters 2 to 6 are not read by any
                // branch, and every field below is two or four hex digits at a fixed offset.
                String type = date.substring(0, 2);
                // viewType follows the tab type numbers and stays 0 (RGBW) for an unknown code.
                // All value objects are created up front so the dispatch after the switch can pass
                // whichever one was filled.
                int viewType = 0;
                ItemCCT item_CCT = new ItemCCT();
                ItemRGBW item_RGBW = new ItemRGBW();
                ItemHSI item_HSI = new ItemHSI();
                ItemFX item_FX = new ItemFX();
                ItemINT item_INT = new ItemINT();

                try {
                    switch (type) {
                        // Chars 6–10 are a 4-digit hex hue (for example "0168" gives
                        // 360), chars 10–12 are saturation, and chars 12–14 are intensity.
                        case "33":
                            viewType = 1;
                            String hueHex = date.substring(6, 10);
                            String satHex = date.substring(10, 12);
                            String lumHex = date.substring(12, 14);
                            int hue = Integer.valueOf(hueHex, 16);
                            int sat = Integer.valueOf(satHex, 16);
                            int lum = Integer.valueOf(lumHex, 16);

                            item_HSI.setHUE(hue);
                            item_HSI.setSAT(sat);
                            item_HSI.setINT(lum);

                            Log.e(TAG, "onReceive: ======a=======" + hue);
                            Log.e(TAG, "onReceive: ======b=======" + sat);
                            Log.e(TAG, "onReceive: ======c=======" + lum);
                            break;
                        // CCT report: characters 6 to 10 are the colour temperature, 10 to 12 the
                        // intensity, and 12 to 14 a GM value stored with 10 added. For example
                        // "1194" gives 4500, and "0F" gives 15 - 10 = 5. The intensity is also
                        // copied into item_INT so an INT-only page on the same type can take it.
                        case "34":
                            viewType = 2;
                            String cctHex = date.substring(6, 10);
                            String cctLumHex = date.substring(10, 12);
                            String cctGmHex = date.substring(12, 14);
                            int cctInt = Integer.valueOf(cctHex, 16);
                            int lumInt =  Integer.valueOf(cctLumHex, 16);
                            int greyInt = Integer.valueOf(cctGmHex, 16) - 10;
                            Log.e(TAG, "onReceive: ======CCT=======" + cctHex);
                            Log.e(TAG, "onReceive: ======lum=======" + cctLumHex);
                            Log.e(TAG, "onReceive: ======GM=======" + cctGmHex);
                            Log.e(TAG, "onReceive: ======a=======" + cctInt);
                            Log.e(TAG, "onReceive: ======b=======" + lumInt);
                            Log.e(TAG, "onReceive: ======c=======" + greyInt);

                            item_INT.setINT(lumInt);
                            item_CCT.setCCT(cctInt);
                            item_CCT.setINT(lumInt);
                            item_CCT.setGM(greyInt);
                            break;
                        // FX report: characters 6 to 8 are the status, 8 to 10 the frequency and
                        // 10 to 12 the intensity. A CCT is read from 12 to 16 only when the whole
                        // string is exactly 18 characters; otherwise it stays 0. For example
                        // "0FA0" gives 4000.
                        case "35":
                            viewType = 3;
                            String fxStatusHex = date.substring(6, 8);
                            String fxFreqHex = date.substring(8, 10);
                            String fxLumHex = date.substring(10, 12);
                            int fxCct = 0;
                            if (date.length() == 18) {
                                String fxCctHex = date.substring(12, 16);
                                Log.e(TAG, "onReceive: =======CCT======" + fxCctHex);
                                fxCct = Integer.valueOf(fxCctHex, 16);
                            }
                            int fxStatus = Integer.valueOf(fxStatusHex, 16);
                            int fxFreq = Integer.valueOf(fxFreqHex, 16);
                            int fxLum = Integer.valueOf(fxLumHex, 16);
                            item_FX.setStatue(fxStatus);
                            item_FX.setFreq(fxFreq);
                            item_FX.setINT(fxLum);
                            item_FX.setCCT(fxCct);

                            Log.e(TAG, "onReceive: ======a=======" + fxStatus);
                            Log.e(TAG, "onReceive: ======b=======" + fxFreq);
                            Log.e(TAG, "onReceive: ======c=======" + fxLum);
                            Log.e(TAG, "onReceive: ======d=======" + fxCct);
                            break;
                        // RGBW report: four channels of two hex digits each, 0 to 255. For example
                        // "FF" gives 255 and "80" gives 128.
                        case "36":
                            viewType = 0;
                            String redHex = date.substring(6, 8);
                            String greenHex = date.substring(8, 10);
                            String blueHex = date.substring(10, 12);
                            String whiteHex = date.substring(12, 14);

                            int red = Integer.valueOf(redHex, 16);
                            int green = Integer.valueOf(greenHex, 16);
                            int blue = Integer.valueOf(blueHex, 16);
                            int white = Integer.valueOf(whiteHex, 16);
                            item_RGBW.setNumR(red);
                            item_RGBW.setNumG(green);
                            item_RGBW.setNumB(blue);
                            item_RGBW.setNumW(white);

                            Log.e(TAG, "onReceive: ======a=======" + red);
                            Log.e(TAG, "onReceive: ======b=======" + green);
                            Log.e(TAG, "onReceive: ======c=======" + blue);
                            Log.e(TAG, "onReceive: ======d=======" + white);
                            break;
                        // Unknown mode code: page 0 is shown and tracked. Execution then continues
                        // below with viewType 0, so the lookup still selects the last RGBW tab if
                        // there is one.
                        default:
                            viewType = 0;
                            mDataBinding.viewPage.setCurrentItem(0);
                            setTrackPointButton(0);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDataBinding.viewPage.setCurrentItem(0);
                }

                // Nothing is selected when no tabs exist yet, for example before the function list
                // has loaded.
                if (list == null || list.size() == 0) return;
                int top = 0;
                // Keeps the last index whose type matches. For example, types [2, 1, 0] with
                // viewType 0 give top 2. When nothing matches, top stays 0.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == viewType) {
                        top = i;
                    }
                }
                Log.e(TAG, "onActivityResult: ========top========" + top);
                mDataBinding.viewPage.setCurrentItem(top);
                // The fragment is fetched from the adapter before the indicator moves. A null
                // result, such as a page not yet created, stops the method after the selection has
                // changed.
                Fragment fragment = devicesToolAdapter.getExitFragment(top);
                if (popAdapter != null) {
                    popAdapter.refreshAdapter(top);
                }
                if (devicesToolAdapter != null) {
                    indicatorViewPager.setCurrentItem(top, true);
                    devicesToolAdapter.setSelectedPosition(top);
                }
                Log.e(TAG, "onActivityResult: =======fragment======" + fragment);
                if (fragment == null) return;
                // Values reach a fragment only when its class matches viewType. A type-2 page may
                // hold either a CCT or an INT fragment, and the INT one receives only the
                // intensity. These calls pass false, while onActivityResult passes true for the
                // same methods.
                if (viewType == 0 && fragment instanceof RGB4RemoteControlFragment) {
                    ((RGB4RemoteControlFragment) fragment).setPresetValue(item_RGBW, false);
                } else if (viewType == 1 && fragment instanceof HSI4RemoteControlFragment) {
                    ((HSI4RemoteControlFragment) fragment).setPresetValue(item_HSI, false);
                } else if (viewType == 2) {
                    if (fragment instanceof CCT4RemoteControlFragment) {
                        ((CCT4RemoteControlFragment) fragment).setPresetValue(item_CCT, false);
                    } else if (fragment instanceof INT4RemoteControlFragment) {
                        ((INT4RemoteControlFragment) fragment).setPresetValue(item_INT, false);
                    }

                } else if (viewType == 3 && fragment instanceof FX4RemoteControlFragment) {
                    ((FX4RemoteControlFragment) fragment).setPresetValue(item_FX, false);
                }
            } else if ("intent.action.battery".equals(action)) {
                if (mainList == null || mainList.isEmpty()) return;
                // ISNULL defaults to true, so without that extra the reported battery level is
                // stored unchanged.
                boolean isnull = intent.getBooleanExtra("ISNULL", true);
                int batteryInt = intent.getIntExtra("BATTERY", 0);
                int srcInt = intent.getIntExtra("SRC", 0);
                int value = intent.getIntExtra("PERCENT", 0);
                int type = intent.getIntExtra("TYPE", -1);
                boolean isSwitch = intent.getBooleanExtra("SWITCH", false);

                Log.d("battery:", "battery:" + batteryInt);
                try {
                    // Only the first device row with this id whose stored percent differs from
                    // PERCENT is updated, and then the loop stops. Rows already at that percent
                    // are skipped and the search goes on. Group rows are never changed here.
                    for (int i = 0; i < mainList.size(); i++) {
                        SceneShareInfoBean.GroupOrDeviceBean bean = mainList.get(i);
                        if (bean.type.equals("device")) {
                            if (bean.device.id == srcInt && bean.device.getPercent() != value) {
                                int setBatteryInt = batteryInt;
                                // A device whose name starts with "100B", in any letter case,
                                // stores battery 50 instead of the reported value whenever ISNULL
                                // is false.
                                if (bean.device.name.toUpperCase().startsWith("100B") && !isnull) {
                                    setBatteryInt = 50;
                                }
                                bean.device.setBattery(setBatteryInt);
                                bean.device.setPercent(value);
                                // A report marks the row online and copies the charge type and
                                // switch flag. Only that row of the side popup is redrawn.
                                bean.device.setIsOnline("1");
                                bean.device.setChargeStatus(type);
                                bean.device.setIsSwitch(isSwitch ? "1" : "0");
                                popAdapter.notifyItemChanged(i);
                                break;
                            }
                        } else if (bean.type.equals("group")) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_device_tool_4_remote_control;
    }

    @Override
    public DevicesToolMvvmViewModel initViewModel() {
        return new DevicesToolMvvmViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Target state comes from the intent. sceneShareInfoBean must be present, since its
        // groupOrDevice list becomes mainList.
        fristLoad = true;
        deviceType = getIntent().getIntExtra("deviceType", -1);
        isSwitch = getIntent().getBooleanExtra("isSwitch", false);
        groupId = getIntent().getIntExtra("groupId", 0);
        groupName = getIntent().getStringExtra("groupName");
        groupOrDeviceName = groupName;
        sceneShareInfoBean = (SceneShareInfoBean) getIntent().getSerializableExtra("sceneShareInfoBean");
        mainList = sceneShareInfoBean.groupOrDevice;
        setTitleName("");
        // Sidebar button in the title bar's right area. It opens toolPopup at the right edge,
        // using view, the popup's content view. initToolPopup sets both later in this method,
        // before any click can happen.
        switchIv = (ImageView) View.inflate(this, R.layout.layout_icon_right, null);
        switchIv.setImageResource(R.mipmap.icon_switch);
        switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolPopup.showAtLocation(view, Gravity.RIGHT, 0, 0);
            }
        });
        llRight.addView(switchIv);
        // ImmersionBar pads the title view so it sits below the status bar.
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.titleView))
                .init();
        mDataBinding.viewTool.setOnClickListener(null);
        setBottomMenuStatus();
        // viewTool is shown only while the target is off. The same rule is reapplied by the switch
        // button and by result code 533.
        if (isSwitch) mDataBinding.viewTool.setVisibility(View.GONE);
        else mDataBinding.viewTool.setVisibility(View.VISIBLE);
        // The type catalogue arrives under the extra key "mainList". It is stored in typeList, not
        // in the mainList field.
        typeList = getIntent().getParcelableArrayListExtra("mainList");
        Log.e("22", "=======groupId=====" + groupId);

        // Keeps the adapter's selected tab in step with the tapped one. It then logs a click whose
        // page id is "detail-pageId". The detail is the group type built from all format names
        // when deviceType is 0, or the first format name for a device.
        mDataBinding.indicatorTool.setOnIndicatorItemClickListener((clickItemView, position) -> {
            Log.i("xxx", position + "setOnIndicatorItemClickListener");
            if (devicesToolAdapter.getSelectPosition() != position) {
                devicesToolAdapter.setSelectedPosition(position);
                devicesToolAdapter.notifyDataSetChanged();
            }
            String detail = "";
            if (deviceType == 0) {

                detail = TrackTools.getLightGroupType(listName);
            } else {

                // For single devices, the first format name is used when there is one.
                if (listName != null && !listName.isEmpty()) detail = listName.get(0);
            }

            //区分fragment页面type
            String destinationPageId = TrackTools.getPageId(devicesToolAdapter.getExitFragment(position));
            list.get(devicesToolAdapter.getSelectPosition()).getName();
            if (!TextUtils.isEmpty(detail)) {
                destinationPageId = detail + "-" + destinationPageId;
            }
            // The child label joins the literal "控制页面." with the tapped tab's name.
            String childLabelName = "控制页面." + list.get(position).getName();
            TrackTools.CustromTrackViewOnClick(DeviceTool4RemoteControlActivity.this, destinationPageId, childLabelName, false);
            return false;
        });
        // Group target: a trailing "(...)" is cut from groupName itself, so "Stage(3)" becomes
        // "Stage" for the title and for later commands. A group picks its model through
        // tvToolTypeChoose and the title popup, so the plain type label is hidden. A deviceType
        // other than 0 or 1 matches neither branch, and then no function list is requested.
        if (deviceType == 0) {
            if (groupName.contains("(") && groupName.endsWith(")")) {
                int startPosition = groupName.indexOf("(");
                groupName = groupName.substring(0, startPosition);
            }
            mDataBinding.tvToolTitle.setText(groupName);
            mDataBinding.tvToolType.setVisibility(View.GONE);
            mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
            listName = (List<String>) getIntent().getSerializableExtra("listName");
            Log.e(TAG, "initView: ========listName=====" + new Gson().toJson(listName));
            Log.e(TAG, "initView: ========typeNameT=====" + typeNameT);
            mViewModel.getFunctionList(listName);
        } else if (deviceType == 1) {
            if (!TextUtils.isEmpty(groupName) && groupName.contains("-")) {
                int startPosition = groupName.indexOf("-");
                String endName = groupName.substring(startPosition + 1);
                if (endName.contains("(") && endName.endsWith(")")) {
                    int spotPosition = endName.indexOf("(");
                    endName = endName.substring(0, spotPosition);
                }
                mDataBinding.tvToolTitle.setText(endName);
                mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
                mDataBinding.tvToolTypeChoose.setText(groupName.substring(0, groupName.indexOf("-")));
            } else {
                String name = groupName;
                if (name.contains("(") && name.endsWith(")")) {
                    int startPosition = name.indexOf("(");
                    name = name.substring(0, startPosition);
                }
                mDataBinding.tvToolTitle.setText(name);
                mDataBinding.tvToolType.setText(groupName);
                mDataBinding.tvToolTypeChoose.setText(groupName);
            }
            modelName = getIntent().getStringExtra("modelName");
            typeNameT = getIntent().getStringExtra("typeNameT");
            mDataBinding.tvToolType.setVisibility(View.VISIBLE);
            mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);
            listName = (List<String>) getIntent().getSerializableExtra("listName");
            Log.e(TAG, "initView: ========listName=====" + new Gson().toJson(listName));
            Log.e(TAG, "initView: ========typeNameT=====" + typeNameT);
            mViewModel.getFunctionList(listName);
        }
        // Order matters here. The receiver is registered first. initToolPopup must run after
        // mainList and groupName are final, because it hands both to the side popup and starts the
        // battery poll.
        registerBroadcast();
        initPopup();
        initTitlePopup();
        initToolPopup();
        setListeners();
        setClick();
    }

    @Override
    protected void initData() {
        // Rebuilds the whole page each time a function list arrives, whether from initView, a
        // title-popup pick, initType or a device tap. An empty or null list shows a footer instead
        // of the controls.
        mViewModel.getFunctionListLiveData.observe(this, bean -> {
            Log.e(TAG, "returnFunction: =======getData======" + bean.getData());
            List<FunctionBean.DataBean> getData = bean.getData();
            if (getData != null && getData.size() > 0) {
                // The background hop only posts straight back, so initDate and all view work below
                // run on the UI thread.
                ThreadUtil.runOnBackThread(() -> {
                    ThreadUtil.runOnUIThread(() -> {
                        initDate(getData);
                        if (adapter != null) {
                            // The "more" button that opens the grid popup appears only with three
                            // or more tabs.
                            if (list.size() < 3) {
                                mDataBinding.llMore.setVisibility(View.GONE);
                            } else {
                                mDataBinding.llMore.setVisibility(View.VISIBLE);
                            }
                            adapter.refreshAdapter(list);
                        }
                        mDataBinding.relativeMost.setVisibility(View.VISIBLE);
                        // The old pages and adapters are dropped and a new indicator, pager
                        // adapter and adapter are built over the refilled list. Any field holding
                        // the old adapter must therefore be read again after this point.
                        mDataBinding.viewPage.removeAllViews();
                        mDataBinding.linearFoot.setVisibility(View.GONE);
                        indicatorViewPager = null;
                        indicatorViewPager = new IndicatorViewPager(mDataBinding.indicatorTool, mDataBinding.viewPage);
                        devicesToolAdapter = null;
                        devicesToolAdapter = new DevicesTool4RemoteControlAdapter(getSupportFragmentManager(), this, list);
                        indicatorViewPager.setAdapter(devicesToolAdapter);
                        // With the offscreen limit equal to the tab count, the pager keeps every
                        // page's fragment once created, so getExitFragment is asked for pages that
                        // are not next to the current one.
                        mDataBinding.viewPage.setOffscreenPageLimit(list.size());
                        // Posted so it runs after layout, when the scroll view has a real height.
                        // The pager is then fixed to exactly that height.
                        mDataBinding.scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                int scrollHeight = mDataBinding.scrollView.getHeight();
                                ViewGroup.LayoutParams lp = mDataBinding.viewPage.getLayoutParams();
                                lp.height = scrollHeight;
                                mDataBinding.viewPage.setLayoutParams(lp);
                            }
                        });
                        // With synch 1, the device is asked for its current mode and the reply
                        // moves the page. Otherwise page 0 is shown, and only an RGB or HSI
                        // fragment there is reset to defaults.
                        if (synch == 1) {
                            queryDeviceModeParam(groupId, groupOrDeviceName);
                        } else {
                            mDataBinding.viewPage.setCurrentItem(0);
                            Fragment fragment = devicesToolAdapter.getExitFragment(0);
                            if (fragment instanceof RGB4RemoteControlFragment) {
                                ((RGB4RemoteControlFragment) fragment).setDefault();
                            } else if (fragment instanceof HSI4RemoteControlFragment) {
                                ((HSI4RemoteControlFragment) fragment).setDefault();
                            }
                            setTrackPointButton(0);
                        }
                    });
                });
            } else {
                // Footer text and image follow typeNameT when it equals one of three known labels.
                // Any other value leaves the footer as it was.
                if (!TextUtils.isEmpty(typeNameT)) {
                    if (typeNameT.equals(getString(R.string.fill_in_light))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_light);
                        mDataBinding.tvFoot.setText(getString(R.string.fill_in_light));
                    } else if (typeNameT.equals(getString(R.string.fill_ear_phone))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_ear);
                        mDataBinding.tvFoot.setText(getString(R.string.fill_ear_phone));
                    } else if (typeNameT.equals(getString(R.string.fill_micro_phone))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_micro);
                        mDataBinding.tvFoot.setText(getString(R.string.fill_micro_phone));
                    }
                }
                mDataBinding.relativeMost.setVisibility(View.GONE);
                mDataBinding.linearFoot.setVisibility(View.VISIBLE);
            }
        });
        // On error code 5, the saved token type and access token are blanked, login is opened and
        // this screen closes.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                EasySP.init(mContext).putString("token_type", "");
                EasySP.init(mContext).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // inTop is cleared on pause as well as on stop, so a dialog-worthy event that arrives
        // while this screen is only partly covered finishes the activity without a dialog.
        inTop = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        inTop = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        inTop = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        inTop = true;
    }

    private void setClick() {
        mDataBinding.ivTurnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static state flips first, and everything after reads it. The view and bottom
                // styling are updated (a recording page keeps its left or centre placement), the
                // switch command is sent, and turning on also resets the current tab to defaults.
                isSwitch = !isSwitch;
                if (isSwitch)
                    mDataBinding.viewTool.setVisibility(View.GONE);
                else
                    mDataBinding.viewTool.setVisibility(View.VISIBLE);
                if( devicesToolAdapter!=null && devicesToolAdapter.getCurrentFragment() instanceof RecordingFragment){
                    setBottomMenuStatusFromRecord(isShowFromRecord);
                }else {
                    setBottomMenuStatus();
                }

                setSwitchInstruc(isSwitch, groupId, groupName);

                if (isSwitch) setDefault();
            }
        });
        mDataBinding.tvToolTypeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model picker opens only for groups and only when it is not already showing.
                if (titlePopup != null && deviceType == 0 && !titlePopup.isShowing()) {
                    titlePopup.showAtAnchorView(v, 2, 0);
                }
            }
        });

        mDataBinding.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyPopup != null) {
                    // isSorting is cleared on every open, so closing without pressing done
                    // restores the order saved when "manage" is tapped. The grid is refreshed and
                    // highlights the page now shown.
                    isSorting = false;
                    easyPopup.showAtAnchorView(mDataBinding.relativeTool, 2, 0);
                    if (adapter != null) {
                        adapter.refreshAdapter(list);
                        adapter.setSelectedPosition(indicatorViewPager.getCurrentItem());
                    }
                }
            }
        });
    }

    /**
     * The progress dialog is shown for a fixed 3 seconds, independent of any reply.
     */
    private void startLoading() {
        startProgressDialog();
        Handler loadHandler = new Handler();
        loadHandler.postDelayed(() -> stopProgressDialog(), 3000);
    }

    /**
     * Resets the page now shown. Its type is read from list at the pager's current index, and the
     * current fragment is cast to that type's class. Types 6 and 7 have no reset.
     */
    private void setDefault() {
        if (devicesToolAdapter == null || list.isEmpty()) return;
        Fragment fragment = devicesToolAdapter.getCurrentFragment();
        int type = list.get(mDataBinding.viewPage.getCurrentItem()).getType();
        if (type == 0) {
            ((RGB4RemoteControlFragment) fragment).setDefault();
        } else if (type == 1) {
            ((HSI4RemoteControlFragment) fragment).setDefault();
        } else if (type == 2) {
            ((CCT4RemoteControlFragment) fragment).setDefault();
        } else if (type == 3) {
            ((FX4RemoteControlFragment) fragment).setDefault();
        } else if (type == 4) {
            ((Swatches4RemoteControlFragment) fragment).setDefault();
        } else if (type == 5) {
            ((PickColor4RemoteControlFragment) fragment).setDefault();
        } else if (type == 8) {
            ((INT4RemoteControlFragment) fragment).setDefault();
        }
    }

    /**
     * The icon and red fill follow isSwitch. Night mode keeps the fill transparent. The shadow
     * colour is set only from Android 9 (API 28). Before the pager adapter exists, the method
     * stops and leaves the bar untouched.
     */
    private void setBottomMenuStatus() {
        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
        GradientDrawable gradientDrawable = (GradientDrawable) mDataBinding.ivTurnOnOff.getBackground();

        if (isNight()) {
            gradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(R.color.transparent));
        } else {
            gradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(isSwitch ? R.color.color_C8000A : R.color.transparent));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));
        if (devicesToolAdapter == null) return;
        // Pick-color and professional pages always get a transparent bar. Other pages get the
        // swatches gradient only while on.
        if (devicesToolAdapter.getCurrentFragment() instanceof PickColor4RemoteControlFragment || devicesToolAdapter.getCurrentFragment() instanceof Professional4RemoteControlFragment)
            mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
        else
            mDataBinding.bottomMenu.setBackgroundResource(isSwitch ? R.drawable.shape_swatches_bottom_bg : R.color.transparent);
    }

    //录制页面下开关按钮的位置与状态
    public void setBottomMenuStatusFromRecord(boolean isleft){
        // The button may sit at the left only while on; off always centres it. isShowFromRecord
        // changes only while on, so the last chosen side comes back when the target is switched on
        // again.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.ivTurnOnOff.getLayoutParams();
        if (isSwitch){
            if (isleft){
                // Each rule is added together with the removal of the other, so ALIGN_PARENT_LEFT
                // and CENTER_HORIZONTAL never hold at once.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                isShowFromRecord = true;
            }else {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                isShowFromRecord = false;
            }
        }else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        mDataBinding.ivTurnOnOff.setLayoutParams(layoutParams);
        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
        GradientDrawable gradientDrawable = (GradientDrawable) mDataBinding.ivTurnOnOff.getBackground();
        if (isNight()) {
            gradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(R.color.transparent));
        } else {
            gradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(isSwitch ? R.color.color_C8000A : R.color.transparent));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));

        // Off always clears the bar here, unlike setBottomMenuStatus, which leaves the bar as it
        // was when no adapter exists.
        if (isSwitch == false){
            mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
        }else {
            if (devicesToolAdapter == null) return;
            if (devicesToolAdapter.getCurrentFragment() instanceof PickColor4RemoteControlFragment || devicesToolAdapter.getCurrentFragment() instanceof Professional4RemoteControlFragment)
                mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
            else
                mDataBinding.bottomMenu.setBackgroundResource(isSwitch ? R.drawable.shape_swatches_bottom_bg : R.color.transparent);
        }

    }

    private void setListeners() {
        mDataBinding.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A transparent bar for these two pages is set first. One of the two status
                // methods below then recomputes the styling from the new current fragment and
                // isSwitch.
                if (devicesToolAdapter.getCurrentFragment() instanceof PickColor4RemoteControlFragment || devicesToolAdapter.getCurrentFragment() instanceof Professional4RemoteControlFragment)
                    mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
                if( devicesToolAdapter.getCurrentFragment() instanceof RecordingFragment){
                    setBottomMenuStatusFromRecord(isShowFromRecord);
                }else {
                    setBottomMenuStatus();
                }
                // Reports the page just left and the new page to tracking.
                trackPointPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
     * arrive. It is unregistered in onDestroy.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.caltemex.meshproxy.action.CONNECTED");
        filter.addAction("com.caltemex.meshproxy.action.DISCONNECTED");
        filter.addAction("GENERIC_ON_OFF_STATUS");
        filter.addAction("MESSAGE_PROXY_DEVICE_FOUND");
        filter.addAction("com.caltemex.meshproxy.action.SPECIAL_PROXY_UNAVAILABLE");
        filter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED");
        filter.addAction("intent.action.devices_model");
        filter.addAction("intent.action.battery");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    /*
    * 查询单个设备状态
    * */
    private void queryDeviceModeParam(int groupOrDeviceId, String groupOrDeviceName) {
        // Asks for the target's current mode. The type is always "device", even when a group is
        // the target.
        RemoteControlCommandBean bean = new RemoteControlCommandBean();
        bean.command = "queryModeParam";//查询设备状态指令
        bean.groupOrDeviceId = groupOrDeviceId;
        bean.type = "device";
        bean.groupOrDeviceName = groupOrDeviceName;
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-queryModeParam>" + bean);
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, bean);
    }

    //开关组/设备
    private void setSwitchInstruc(boolean isSwitch, int groupOrDeviceId, String groupOrDeviceName) {
        // Switch command: value "1" for on and "0" for off, also typed "device" whatever the
        // target is.
        RemoteControlCommandBean bean = new RemoteControlCommandBean();
        bean.command = "switch";
        bean.value = isSwitch ? "1" : "0";
        bean.type = "device";
        bean.groupOrDeviceId = groupOrDeviceId;
        bean.groupOrDeviceName = groupOrDeviceName;
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-switch_1>" + bean);
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, bean);
    }

    /**
     * Called when a group is tapped. On a background thread it gathers every device of the whole
     * shared scene (group members and single devices), not only the tapped group. For each device
     * it takes the first type in typeList with at least one model name found inside the device
     * name, and records all such names along with that type's name. If no type matches, the device
     * keeps the last type's name with an empty name list.
     */
    private void initType() {

        ThreadUtil.runOnBackThread(() -> {
            List<SceneShareInfoBean.DeviceBean> deviceList = new ArrayList<>();
            List<ModelNameBean> nameBeanList = new ArrayList<>();
            for (SceneShareInfoBean.GroupOrDeviceBean bean : sceneShareInfoBean.groupOrDevice) {
                if (bean.type.equals("group")) {
                    if (bean.group != null && bean.group.allDevice != null) {
                        deviceList.addAll(bean.group.allDevice);
                    }
                } else if (bean.type.equals("device")) {
                    deviceList.add(bean.device);
                }
            }
            for (SceneShareInfoBean.DeviceBean deviceBean : deviceList) {
                ModelNameBean nameBean = new ModelNameBean();
                for (MainLiseBean.DataBean dataBean : typeList) {
                    List<MainLiseBean.DataBean.LevelGradeListBean> gradeListBeanList = dataBean.getLevelGradeList();
                    List<String> names = new ArrayList<>();
                    for (MainLiseBean.DataBean.LevelGradeListBean gradeListBean : gradeListBeanList) {
                        // Substring match: device "P60-Key" and models ["P60", "P6"] record both
                        // names.
                        if (deviceBean.name.contains(gradeListBean.getModelName())) {
                            names.add(gradeListBean.getModelName());
                        }
                    }
                    nameBean.setListName(names);

                    nameBean.setModelName(dataBean.getTypeName());
                    if (!names.isEmpty()) {
                        break;
                    }
                }
                nameBeanList.add(nameBean);
            }
            try {
                // Only the first bean per model name is kept. Beans without a model name are
                // skipped.
                modelList = nameBeanList.stream()
                        .filter(b -> b.getModelName() != null)
                        .filter(distinctByKey(ModelNameBean::getModelName))//根据modelName去除重复数据
                        .collect(Collectors.toList());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // modelList is now distinct by type name. The UI thread then rebuilds the title popup
            // with it and shows the first model.
            Log.e(TAG, "initType: ========listName befor=======" + listName);
            // listName is replaced by a new list on the UI thread and filled there.
            ThreadUtil.runOnUIThread(() -> {
                listName = new ArrayList<>();
                Log.e(TAG, "initType: ========modelList.size=======" + DeviceTool4RemoteControlActivity.listName.size());
                // The popup is rebuilt because its adapter received modelList when it was built,
                // before this search finished.
                initTitlePopup();
                if (nameBeanList.size() > 0) {
                    if (!modelList.isEmpty()) {
                        mDataBinding.tvToolType.setText(modelList.get(0).getModelName());
                        mDataBinding.tvToolTypeChoose.setText(modelList.get(0).getModelName());
                    }
                    // listName becomes the matched names of every device joined in scene order,
                    // duplicates kept. For example, [P60] and [P60, P6] give [P60, P60, P6]. A
                    // scene without devices requests nothing.
                    for (ModelNameBean bean : nameBeanList) {
                        listName.addAll(bean.getListName());
                    }
                    Log.e(TAG, "initType: ========listName=======" + listName);
                    mViewModel.getFunctionList(listName);
                }
            });

        });


    }

    /**
     * Stateful predicate. putIfAbsent returns null only for the first item with a given key, so
     * later items with an equal key are dropped. ConcurrentHashMap rejects null keys, which is why
     * null model names are filtered out before this step. Each call makes a new map, so one
     * predicate serves one stream.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        Log.e(TAG, "distinctByKey: =======keyExtractor======" + keyExtractor);
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * Clears list only for non-empty input. It appends one tab per function whose state is 0, in
     * server order, matching the name exactly. Other names and states add nothing. It always
     * returns true.
     */
    private boolean initDate(List<FunctionBean.DataBean> getData) {
        if (getData != null && getData.size() > 0) {
            list.clear();
        }
        for (FunctionBean.DataBean dataBean : getData) {
            // For CCT, the whole function bean is also saved as JSON under "cct_change" when
            // isChange is non-zero, and an empty string is saved otherwise.
            if (dataBean.getFunctionName().equals("CCT") && dataBean.getFunctionState() == 0) {
                if (dataBean.getIsChange() != null && dataBean.getIsChange() != 0) {
                    EasySP.init(MeshApp.getContext()).putString("cct_change", gson.toJson(dataBean));
                } else {
                    EasySP.init(MeshApp.getContext()).putString("cct_change", "");
                }
                ToolBean beanCCT = new ToolBean(getString(R.string.tool_cct), 2, dataBean.getId(), R.drawable.select_cct_image);
                list.add(beanCCT);
            } else if (dataBean.getFunctionName().equals("HSI") && dataBean.getFunctionState() == 0) {
                ToolBean beanHSI = new ToolBean(getString(R.string.tool_hsi), 1, dataBean.getId(), R.drawable.select_hsi_image);
                list.add(beanHSI);
            } else if (dataBean.getFunctionName().equals("RGBW") && dataBean.getFunctionState() == 0) {
                ToolBean beanRGBW = new ToolBean(getString(R.string.tool_rgbw), 0, dataBean.getId(), R.drawable.select_rgbw_image);
                list.add(beanRGBW);
            } else if (dataBean.getFunctionName().equals("FX") && dataBean.getFunctionState() == 0) {
                ToolBean beanFX = new ToolBean(getString(R.string.tool_fx), 3, dataBean.getId(), R.drawable.select_fx_image);
                list.add(beanFX);
            } else if (dataBean.getFunctionName().equals("色卡") && dataBean.getFunctionState() == 0) {
                ToolBean beanSwatches = new ToolBean(getString(R.string.tool_swatches), 4, dataBean.getId(), R.drawable.select_color_card_image);
                list.add(beanSwatches);
            } else if (dataBean.getFunctionName().equals("拾色器") && dataBean.getFunctionState() == 0) {
                ToolBean beanPick_Color = new ToolBean(getString(R.string.tool_pick), 5, dataBean.getId(), R.drawable.select_pickup_image);
                list.add(beanPick_Color);
            } else if (dataBean.getFunctionName().equals("光效拾取") && dataBean.getFunctionState() == 0) {
                ToolBean beanEFF = new ToolBean(getString(R.string.tool_synthetic), 6, dataBean.getId(), R.drawable.select_brightness_image);
                list.add(beanEFF);
            } else if (dataBean.getFunctionName().equals("专业手动") && dataBean.getFunctionState() == 0) {
                ToolBean beanManual = new ToolBean(getString(R.string.tool_professional), 7, dataBean.getId(), R.drawable.select_manual_image);
                list.add(beanManual);
            } else if (dataBean.getFunctionName().equals("INT") && dataBean.getFunctionState() == 0) {
                // INT uses the fixed label "INT" and shares the brightness icon with 光效拾取.
                ToolBean beanManual = new ToolBean("INT", 8, dataBean.getId(), R.drawable.select_brightness_image);
                list.add(beanManual);
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 435 is handled. Result 534 carries a preset as JSON plus its tab type.
        // Result 533 carries just the new switch state.
        if (requestCode == 435) {
            if (resultCode == 534) {
                int top = 0;
                String presetVal = data.getStringExtra("presetVal");
                int viewType = data.getIntExtra("viewType", -1);
                if (!TextUtils.isEmpty(presetVal)) {
                    Log.e(TAG, "onActivityResult: =======presetVal======" + presetVal);
                    Log.e(TAG, "onActivityResult: =======viewType======" + viewType);
                    // The same last-matching-tab lookup as in the broadcast handler. Without a
                    // matching tab, top stays 0.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == viewType) {
                            top = i;
                        }
                    }
                    Log.e(TAG, "onActivityResult: ========top========" + top);
                    mDataBinding.viewPage.setCurrentItem(top);
                    devicesToolAdapter.setSelectedPosition(top);
                    Fragment fragment = devicesToolAdapter.getExitFragment(top);
                    Log.e(TAG, "onActivityResult: =======fragment======" + fragment);
                    if (fragment == null) return;
                    Gson gson = new Gson();
                    // JSON is parsed into the type's value class. Swatches and pick-color take HSI
                    // values, recording takes EFF and professional takes Manual. These calls pass
                    // true where the broadcast path passes false.
                    if (viewType == 0) {
                        ItemRGBW item_RGBW = gson.fromJson(presetVal, ItemRGBW.class);
                        ((RGB4RemoteControlFragment) fragment).setPresetValue(item_RGBW, true);
                    } else if (viewType == 1) {
                        ItemHSI item_HSI = gson.fromJson(presetVal, ItemHSI.class);
                        ((HSI4RemoteControlFragment) fragment).setPresetValue(item_HSI, true);
                    } else if (viewType == 2) {
                        ItemCCT item_CCT = gson.fromJson(presetVal, ItemCCT.class);
                        ((CCT4RemoteControlFragment) fragment).setPresetValue(item_CCT, true);
                    } else if (viewType == 3) {
                        ItemFX item_FX = gson.fromJson(presetVal, ItemFX.class);
                        ((FX4RemoteControlFragment) fragment).setPresetValue(item_FX, true);
                    } else if (viewType == 4) {
                        ItemHSI item_HSI = gson.fromJson(presetVal, ItemHSI.class);
                        ((Swatches4RemoteControlFragment) fragment).setPresetValue(item_HSI);
                    } else if (viewType == 5) {
                        ItemHSI item_HSI = gson.fromJson(presetVal, ItemHSI.class);
                        ((PickColor4RemoteControlFragment) fragment).setPresetValue(item_HSI);
                    } else if (viewType == 6) {
                        ItemEFF item_EFF = gson.fromJson(presetVal, ItemEFF.class);
                        ((Recording4RemoteControlFragment) fragment).setPresetValue(item_EFF);
                    } else if (viewType == 7) {
                        ItemManual item_manual = gson.fromJson(presetVal, ItemManual.class);
                        ((Professional4RemoteControlFragment) fragment).setPresetValue(item_manual);
                    } else if (viewType == 8) {
                        ItemINT item_int = gson.fromJson(presetVal, ItemINT.class);
                        ((INT4RemoteControlFragment) fragment).setPresetValue(item_int, true);
                    }
                }
            } else if (resultCode == 533) {
                // A result without the extra turns the state off.
                isSwitch = data.getBooleanExtra("isSwitch", false);
                Log.e(TAG, "onActivityResult: ======isSwitch======" + isSwitch);
                setBottomMenuStatus();
                if (isSwitch)
                    mDataBinding.viewTool.setVisibility(View.GONE);
                else
                    mDataBinding.viewTool.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the broadcasts and the battery poll. The poll is also bound to the activity
        // lifecycle.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Builds a new popup each call and replaces titlePopup. initType calls it again once modelList
     * is known.
     */
    private void initTitlePopup() {
        View view = getLayoutInflater().inflate(R.layout.pop_type_recy_z, null);
        titlePopup = EasyPopup.create()
                .setContentView(view)
                .setWidth(Utils.dip2px(this, 100))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                    }
                })
                .apply();
        titlePopup.setOnDismissListener(() -> {

        });
        RecyclerView poRecy = view.findViewById(R.id.recycler_model);
        PopModelAdapter modelAdapter = new PopModelAdapter(this, R.layout.pop_tool_item_z, 78);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        poRecy.setLayoutManager(manager);
        GridItemDecoration decoration = new GridItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(R.drawable.shape_divider);
        poRecy.addItemDecoration(decoration);
        poRecy.setAdapter(modelAdapter);
        // The adapter gets modelList as it is now; initType builds the popup again once it has
        // found the models.
        modelAdapter.refreshAdapter(modelList);
        // Picking a model marks it selected, shows its name, and requests functions for that
        // model's names only. The pager is then rebuilt when the list arrives.
        modelAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ModelNameBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ModelNameBean bean, Object data) {
                modelAdapter.setSelPosition(position);
                mDataBinding.tvToolType.setText(bean.getModelName());
                mDataBinding.tvToolTypeChoose.setText(bean.getModelName());
                listName = bean.getListName();
                mViewModel.getFunctionList(listName);
                titlePopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ModelNameBean bean, Object data) {

            }
        });
    }

    /**
     * Side panel listing mainList, with a search box. A tap makes that entry the new target.
     */
    private void initToolPopup() {
        view = getLayoutInflater().inflate(R.layout.pop_scenes_z, null);
        toolPopup = EasyPopup.create()
                .setContentView(view)
                .setWidth(Utils.dip2px(this, 280))
                .setAnimationStyle(R.style.RightPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                    }
                })
                .apply();
        toolPopup.setOnDismissListener(() -> {

        });
        EditText text = view.findViewById(R.id.et_pop_device);
        TextView tv_title = view.findViewById(R.id.tv_pop_title);
        tv_title.setText(R.string.pop_light_dv);
        text.setHint(R.string.pop_equi_na);
        recycler_pop = view.findViewById(R.id.recycler_pop);
        popAdapter = new ToolPop4RemoteControlAdapter(this, R.layout.pop_scenes_item_z, 8);
        popAdapter.setGroupName(groupName);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_pop.setLayoutManager(manager);
        recycler_pop.setAdapter(popAdapter);
        popAdapter.refreshAdapter(mainList);

        // The battery poll starts here, once, for the whole life of the activity.
        queryDevicesBattery();

        popAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SceneShareInfoBean.GroupOrDeviceBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, SceneShareInfoBean.GroupOrDeviceBean bean, Object data) {
                // The spinner starts and the flags reset before validation, so an empty group
                // still shows the 3-second spinner.
                startLoading();
                fristLoad = true;
                hasDeviceMode = false;
                // An empty group is rejected before groupId and the names switch.
                if (bean.type.equals("group") && (bean.group.allDevice == null || bean.group.allDevice.size() <= 0)) {
                    ToastUitl.showShort(getString(R.string.toast_group_no));
                    return;
                }
                // Id and names come from the device or the group, depending on the entry's type.
                groupId = bean.type.equals("device") ? bean.device.id : bean.group.id;
                groupName = bean.type.equals("device") ? bean.device.name : bean.group.name;
                groupOrDeviceName = bean.type.equals("device") ? bean.device.name : bean.group.name;
                // A group gets its title without the trailing "(...)". initType then finds its
                // models and requests its functions in the background.
                if (bean.type.equals("group")) {
                    String name = groupName;
                    if (name.contains("(") && name.endsWith(")")) {
                        int startPosition = name.indexOf("(");
                        name = name.substring(0, startPosition);
                    }
                    mDataBinding.tvToolTitle.setText(name);
                    Log.e(TAG, "onItemClick: ======groupName====组===" + groupName);
                    mDataBinding.tvToolType.setVisibility(View.GONE);
                    mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
                    initType();
                } else {
                    mDataBinding.tvToolType.setVisibility(View.VISIBLE);
                    mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);
                    // A device is split like in initView. Without '-', the model label reads
                    // "unknown" and only the title loses "(...)".
                    if (!TextUtils.isEmpty(groupName) && groupName.indexOf("-") != -1) {
                        int startPosition = groupName.indexOf("-");
                        String endName = groupName.substring(startPosition + 1);
                        if (endName.contains("(") && endName.endsWith(")")) {
                            int spotPosition = endName.indexOf("(");
                            endName = endName.substring(0, spotPosition);
                        }
                        mDataBinding.tvToolTitle.setText(endName);
                        mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
                        mDataBinding.tvToolTypeChoose.setText(groupName.substring(0, groupName.indexOf("-")));
                    } else {
                        String name = groupName;
                        if (name.contains("(") && name.endsWith(")")) {
                            int startPosition = name.indexOf("(");
                            name = name.substring(0, startPosition);
                        }
                        mDataBinding.tvToolTitle.setText(name);
                        mDataBinding.tvToolType.setText(getString(R.string.item_un_known));
                        mDataBinding.tvToolTypeChoose.setText(getString(R.string.item_un_known));
                    }
                    // A device uses its own format names. An empty or null list sends no request
                    // and leaves the previous tabs in place.
                    listName = bean.getListName();
                    if (listName != null && listName.size() > 0)
                        mViewModel.getFunctionList(listName);
                }
                popAdapter.setGroupName(groupName);
                // With synch 1, the new target is asked for its mode right away, and the resulting
                // code-8 event may move the page because hasDeviceMode was reset above.
                if (synch == 1) {
                    queryDeviceModeParam(groupId, groupOrDeviceName);
                }
                toolPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, SceneShareInfoBean.GroupOrDeviceBean bean, Object data) {

            }
        });
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action filters. Empty text leaves the shown list unchanged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hintSoftInputFormWindow(text);
                    String str_s = text.getText().toString().trim();
                    if (TextUtils.isEmpty(str_s)) return false;
                    screeningScenes(str_s, mainList);
                }
                return false;
            }
        });
    }

    /**
     * On a background thread, matches the query case-sensitively against the part of each name
     * after the first '-'. For example, "P60-Key" is searched as "Key", so "Key" finds it and
     * "P60" does not. The result replaces the panel's contents on the UI thread, while mainList
     * stays whole, so every search starts from the full list.
     */
    private void screeningScenes(String str, List<SceneShareInfoBean.GroupOrDeviceBean> strBean) {
        ThreadUtil.runOnBackThread(() -> {
            List<SceneShareInfoBean.GroupOrDeviceBean> beanList = new ArrayList<>();
            for (SceneShareInfoBean.GroupOrDeviceBean bean : strBean) {
                if (bean.type.equals("device")) {
                    String name = bean.device.name;
                    if (!TextUtils.isEmpty(name) && name.indexOf("-") != -1) {
                        name = name.substring(name.indexOf("-") + 1);
                    }
                    if (name.contains(str))
                        beanList.add(bean);
                } else if (bean.type.equals("group")) {
                    String name = bean.group.name;
                    if (!TextUtils.isEmpty(name) && name.indexOf("-") != -1) {
                        name = name.substring(name.indexOf("-") + 1);
                    }
                    if (name.contains(str))
                        beanList.add(bean);
                }
            }
            ThreadUtil.runOnUIThread(() -> popAdapter.refreshAdapter(beanList));
        });
    }

    //长按拖动条目
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            //获取移动开始和结束位置
            int fromPosition = viewHolder.getAdapterPosition();
            // Moves by adjacent swaps, shifting the items in between. For example, moving from 0
            // to 2 on [A,B,C] gives [B,A,C] and then [B,C,A]. list changes at once, so done saves
            // it and dismiss may roll it back.
            int toPosition = target.getAdapterPosition();
            //数据集更新
            if (fromPosition < toPosition) {
                //    向下移动
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                //   向上移动
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // Vibrates for 70 ms when an item is picked up or released into a non-idle state.
            if (!(actionState == ItemTouchHelper.ACTION_STATE_IDLE)) {
                //震动反馈
                Vibrator vi = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vi.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // When a drag ends, the grid is redrawn from the reordered list.
            super.clearView(recyclerView, viewHolder);
            adapter.notifyDataSetChanged();
            adapter.refreshAdapter(list);
        }

    });

    private void initPopup() {
        View view = getLayoutInflater().inflate(R.layout.pop_tool_z, null);
        //宽度
        int screenW = Utils.getScreenW(this) - Utils.dp2px(this, 16) * 2;
        easyPopup = EasyPopup.create()
                .setContentView(view)
                .setWidth(screenW)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setDimColor(Color.BLACK)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View v, EasyPopup basePopup) {
                        // Done: the order is saved under a key made of listName's JSON followed by
                        // the current language. A new pager adapter is built over the reordered
                        // list and page 0 is selected. isSorting is set before dismiss, so the
                        // dismiss listener keeps the new order.
                        v.findViewById(R.id.tv_drag_com).setOnClickListener(view -> {
                            isSorting = true;
                            Gson gson = new Gson();
                            EasySP.init(mContext).putString(gson.toJson(listName) + LanguageUtils.getCurrentLanguage(), gson.toJson(list));
                            devicesToolAdapter = null;
                            devicesToolAdapter = new DevicesTool4RemoteControlAdapter(getSupportFragmentManager(), DeviceTool4RemoteControlActivity.this, list);
                            indicatorViewPager.setAdapter(devicesToolAdapter);
                            indicatorViewPager.setCurrentItem(0, true);
                            adapter.setSelectedPosition(0);
                            easyPopup.dismiss();
                        });
                    }
                })
                .apply();
        easyPopup.setOnDismissListener(() -> {

        });
        RecyclerView recycler_tool = view.findViewById(R.id.recycler_tool);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recycler_tool.setLayoutManager(layoutManager);
        recycler_tool.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(this, 5), Utils.dip2px(this, 10)));
        adapter = new DevicesToolPopAdapter(
                mContext, com.fenlerix.bluetoothled.R.layout.item_control_menu, 2);
        recycler_tool.setAdapter(adapter);
        adapter.refreshAdapter(list);

        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ToolBean bean, Object data) {
                // A grid tap moves the pager, indicator and both selections to that index before
                // closing.
                adapter.setSelectedPosition(position);
                mDataBinding.viewPage.setCurrentItem(position);
                indicatorViewPager.setCurrentItem(position, true);
                devicesToolAdapter.setSelectedPosition(position);
                easyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ToolBean bean, Object data) {

            }
        });
        /*
         *管理
         */
        TextView tv_drag_com = view.findViewById(R.id.tv_drag_com);
        TextView tv_title_13 = view.findViewById(R.id.tv_title_13);
        TextView tvManage = view.findViewById(R.id.tv_manage_tool);
        // Drag sorting is possible only after "manage" is tapped. Dismissing the popup detaches
        // the helper, hides the sort controls again and, without done, puts the old order back.
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_title_13.setVisibility(View.VISIBLE);
                tv_drag_com.setVisibility(View.VISIBLE);
                sortBackup = new ArrayList<>(list);
                helper.attachToRecyclerView(recycler_tool);
                tvManage.setVisibility(View.GONE);
            }
        });
        easyPopup.setOnDismissListener(() -> {
            Utils.rotateArrow(mDataBinding.ivSetSw, true);
            tv_title_13.setVisibility(View.INVISIBLE);
            tv_drag_com.setVisibility(View.INVISIBLE);
            tvManage.setVisibility(View.VISIBLE);
            if (!isSorting && sortBackup != null) {
                list.clear();
                list.addAll(sortBackup);
            }
            sortBackup = null;
            helper.attachToRecyclerView(null);
        });
    }

    public void setBottomMenuBackGround(int r, int g, int b) {
        if (!isSwitch) return;
        Log.e("22", "=======ints[0]====1111===" + r);
        Log.e("22", "=======ints[0]====1111===" + g);
        Log.e("22", "=======ints[0]====1111===" + b);
        // The bottom bar fades from fully transparent at the top to the given colour at alpha 120
        // of 255 at the bottom. Nothing changes while off.
        int[] ints = {Color.argb(0, 0, 0, 0), Color.argb(120, r, g, b)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, ints);
        mDataBinding.bottomMenu.setBackground(gradientDrawable);
    }

    public void setBottomINTGround(int max) {
        if (!isSwitch) return;
        // Reuses the current background and expects a GradientDrawable. When no background is set,
        // it falls back to the swatches shape.
        GradientDrawable bg = (GradientDrawable) mDataBinding.bottomMenu.getBackground();
        if (bg == null) bg = (GradientDrawable) getDrawable(R.drawable.shape_swatches_bottom_bg);
        // The alpha is the inverse of max on 0 to 100, scaled to 0 to 255 and truncated. For
        // example, 40 gives 153, 100 gives 0 (fully see-through) and 0 gives 255.
        int trans = (int) ((100 - max) * 2.55);
        bg.setAlpha(trans);
        mDataBinding.bottomMenu.setBackground(bg);
    }

    private void queryDevicesBattery() {
        if (mainList == null || mainList.isEmpty()) return;
        // The first tick comes after 10 seconds, then every 5 seconds. At each tick, all of
        // mainList is emitted about 500 ms later, and a battery command is sent per entry with the
        // group or device id. Nothing is polled when mainList is empty.
        Observable.interval(10, 5, TimeUnit.SECONDS)
                .flatMap(new io.reactivex.functions.Function<Long, ObservableSource<SceneShareInfoBean.GroupOrDeviceBean>>() {
                    @Override
                    public ObservableSource<SceneShareInfoBean.GroupOrDeviceBean> apply(Long aLong) throws Exception {
                        return Observable.fromIterable(mainList)
                                .compose(bindToLifecycle()).delay(500, TimeUnit.MILLISECONDS);

                    }
                })
                .doOnNext(new Consumer<SceneShareInfoBean.GroupOrDeviceBean>() {
                    @Override
                    public void accept(SceneShareInfoBean.GroupOrDeviceBean bean) throws Exception {
                        if (bean.type.equals("device")) {
                            requestBatteryInfo(bean.device.id, bean.type);
                        } else if (bean.type.equals("group")) {
                            requestBatteryInfo(bean.group.id, bean.type);
                        }

                    }
                })
                .compose(bindToLifecycle())
                .subscribe(new Observer<SceneShareInfoBean.GroupOrDeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept so onDestroy can dispose it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(SceneShareInfoBean.GroupOrDeviceBean bean) {


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void requestBatteryInfo(int id, String type) {
        RemoteControlCommandBean bean = new RemoteControlCommandBean();
        // Battery query: only the type and id are set, with no name.
        bean.type = type;
        bean.command = "battery";//查询电池电量
        bean.groupOrDeviceId = id;
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-battery>" + bean);
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConnectedEvent(RemoteControlEvent event) {
        if (event == null) return;
        // Codes 4 and 9 disconnect the remote session before any dialog appears, so the link is
        // gone whether or not the user confirms. While visible, a one-button dialog titled
        // remote_closed or remoteControlTimeOut closes the screen on confirm. Otherwise the
        // activity finishes at once.
        switch (event.getCode()) {
            case 4:
                if (inTop) {
                    Log.e(TAG, "CODE_REMOTE_CONTROL_CLOSE");
                    LogUtils.log(LogUtils.Type.D, "Test->", "2关闭Socket");
                    MeshApp.getInstance().getRemoteControlManager().disconnect();
                    CommonDialog quitDialog = new CommonDialog(DeviceTool4RemoteControlActivity.this);
                    quitDialog.setSingle(true)
                            .setTitle(getString(R.string.remote_closed))
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    quitDialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {
                                    quitDialog.dismiss();
                                }
                            }).show();
                } else {
                    finish();
                }
                break;
            // Code 8 carries the target's mode as typed JSON. infoType picks the value class, and
            // the result is dispatched like a devices_model broadcast, with type 8 (INT) as an
            // extra case.
            case 8:
                Log.e(TAG, "CODE_REMOTE_CONTROL_DEVICE_INFO_NOTIFY");
                Log.e(TAG, "data = " + new Gson().toJson(event.getData()));
                if (event.getData() != null) {
                    RemoteControlledDeviceInfoResponseBean remoteControlledDeviceInfoResponseBean = (RemoteControlledDeviceInfoResponseBean) event.getData();
                    if (remoteControlledDeviceInfoResponseBean != null) {

                        // The flag is set before parsing, so a notification that yields no usable
                        // value still uses up the one allowed after a target switch.
                        if (hasDeviceMode) {
                            return;
                        } else {
                            hasDeviceMode = true;
                        }
                        int groupOrDeviceId = remoteControlledDeviceInfoResponseBean.id;
                        Gson gson = new Gson();

                        int viewType = -1;
                        ItemCCT item_CCT = null;
                        ItemRGBW item_RGBW = null;
                        ItemHSI item_HSI = null;
                        ItemFX item_FX = null;
                        // item_INT starts empty and is filled from a CCT report's intensity or
                        // replaced by an intInfo value.
                        ItemINT item_INT = new ItemINT();
                        switch (remoteControlledDeviceInfoResponseBean.infoType) {
                            case "rgbwInfo":
                                if (!TextUtils.isEmpty(remoteControlledDeviceInfoResponseBean.value)) {
                                    item_RGBW = gson.fromJson(remoteControlledDeviceInfoResponseBean.value, ItemRGBW.class);
                                    if (item_RGBW != null)
                                        viewType = 0;
                                }
                                break;
                            case "hsiInfo":
                                if (!TextUtils.isEmpty(remoteControlledDeviceInfoResponseBean.value)) {
                                    item_HSI = gson.fromJson(remoteControlledDeviceInfoResponseBean.value, ItemHSI.class);
                                    if (item_HSI != null)
                                        viewType = 1;
                                }
                                break;
                            case "cctInfo":
                                if (!TextUtils.isEmpty(remoteControlledDeviceInfoResponseBean.value)) {
                                    item_CCT = gson.fromJson(remoteControlledDeviceInfoResponseBean.value, ItemCCT.class);
                                    if (item_CCT != null) {
                                        item_INT.setINT(item_CCT.getINT());
                                        viewType = 2;
                                    }
                                }
                                break;
                            case "fxInfo":
                                if (!TextUtils.isEmpty(remoteControlledDeviceInfoResponseBean.value)) {
                                    item_FX = gson.fromJson(remoteControlledDeviceInfoResponseBean.value, ItemFX.class);
                                    if (item_FX != null)
                                        viewType = 3;
                                }
                                break;
                            case "intInfo":
                                if (!TextUtils.isEmpty(remoteControlledDeviceInfoResponseBean.value)) {
                                    item_INT = gson.fromJson(remoteControlledDeviceInfoResponseBean.value, ItemINT.class);
                                    if (item_INT != null)
                                        viewType = 8;
                                }
                                break;
                        }
                        // An unknown infoType or an empty value leaves viewType at -1, and nothing
                        // changes.
                        if (viewType == -1) return;
                        if (list == null || list.size() == 0) return;
                        int top = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getType() == viewType) {
                                top = i;
                            }
                        }
                        Log.e("TAG", "onActivityResult: ========top========" + top);
                        mDataBinding.viewPage.setCurrentItem(top);
                        Fragment fragment = devicesToolAdapter.getExitFragment(top);
                        if (popAdapter != null) {
                            popAdapter.refreshAdapter(top);
                        }
                        if (devicesToolAdapter != null) {
                            indicatorViewPager.setCurrentItem(top, true);
                            devicesToolAdapter.setSelectedPosition(top);
                        }
                        Log.e("TAG", "onActivityResult: =======fragment======" + fragment);
                        if (fragment == null) return;
                        if (viewType == 0 && fragment instanceof RGB4RemoteControlFragment) {
                            ((RGB4RemoteControlFragment) fragment).setPresetValue(item_RGBW, false);
                        } else if (viewType == 1 && fragment instanceof HSI4RemoteControlFragment) {
                            ((HSI4RemoteControlFragment) fragment).setPresetValue(item_HSI, false);
                        } else if (viewType == 2) {
                            if (fragment instanceof CCT4RemoteControlFragment) {
                                ((CCT4RemoteControlFragment) fragment).setPresetValue(item_CCT, false);
                            } else if (fragment instanceof INT4RemoteControlFragment) {
                                ((INT4RemoteControlFragment) fragment).setPresetValue(item_INT, false);
                            }

                        } else if (viewType == 3 && fragment instanceof FX4RemoteControlFragment) {
                            ((FX4RemoteControlFragment) fragment).setPresetValue(item_FX, false);
                        } else if (viewType == 8 && fragment instanceof INT4RemoteControlFragment) {
                            ((INT4RemoteControlFragment) fragment).setPresetValue(item_INT, false);
                        }
                    }
                }
                break;
            case 9:
                if (inTop) {
                    Log.e(TAG, "CODE_REMOTE_CONTROL_TIME_OUT");
                    LogUtils.log(LogUtils.Type.D, "Test->", "3关闭Socket");
                    MeshApp.getInstance().getRemoteControlManager().disconnect();
                    CommonDialog quitDialog = new CommonDialog(DeviceTool4RemoteControlActivity.this);
                    quitDialog.setSingle(true)
                            .setTitle(getString(R.string.remoteControlTimeOut))
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    quitDialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {
                                    quitDialog.dismiss();
                                }
                            }).show();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Page reported hidden on the next selection. It starts at 0.
     */
    private int lastPagePosition = 0;

    /**
     * Reports the previous page hidden and the new one shown to the tracking helper. Each page is
     * tagged with the detail: the group type for deviceType 0, or the first format name. Nothing
     * is reported while listName is empty, and tracking exceptions are swallowed so they never
     * interrupt paging.
     */
    private void trackPointPage(int position) {
        //当有上一个fragment对象 是要调用其隐藏方法  (之前Fragment离开时要触发一次)
        if (lastPagePosition != -1){
            Fragment lastFragment = devicesToolAdapter.getExitFragment(lastPagePosition);
            if (listName != null && listName.size() > 0) {
                String detail = "";
                try {
                    if (deviceType == 0) {
                        detail = TrackTools.getLightGroupType(listName);
                    } else {
                        detail = listName.get(0);
                    }
                    TrackTools.setPageParams(lastFragment, detail);
                    TrackingHelper.getInstance(getApplicationContext()).onFragmentShowHide(lastFragment, false, true);
                }catch (Exception e){

                }
            }
        }
        //更新上一个对象指向
        lastPagePosition = position;

        //现在显示的page是当前fragment对象fragment
        Fragment fragment = devicesToolAdapter.getExitFragment(position);
        if (listName != null && listName.size() > 0) {
            String detail = "";
            try {

                if (deviceType == 0) {

                    detail = TrackTools.getLightGroupType(listName);
                } else {

                    detail = listName.get(0);
                }

                TrackTools.setPageParams(fragment, detail);

                String destinationPageId = TrackTools.getPageId(fragment);
                // The tab name comes from the adapter's selected position, which the indicator and
                // grid keep in step with the pager.
                String name = list.get(devicesToolAdapter.getSelectPosition()).getName();
                if (!TextUtils.isEmpty(detail)) {
                    destinationPageId = detail + "-" + destinationPageId;
                }
                if (!TextUtils.isEmpty(destinationPageId) && !TextUtils.isEmpty(detail)) {
                    // Tags follow "detail-pageId-控制页面-detail-name模式-返回". The sidebar tag ends with
                    // "-侧边栏", and the switch tag is "detail-pageId-开关按钮-false". They are set only
                    // when both the page id and the detail are non-empty.
                    TrackTools.setTag(backBtn, destinationPageId + "-" + "控制页面-" + detail + "-" + name + "模式-返回");
                    TrackTools.setTag(switchIv, destinationPageId + "-" + "控制页面-" + detail + "-" + name + "模式-侧边栏");
                    TrackTools.setTag(mDataBinding.ivTurnOnOff, destinationPageId + "-" + "开关按钮" + "-false");
                }
            }catch (Exception e){

            }

            TrackingHelper.getInstance(getApplicationContext()).onFragmentShowHide(fragment, true, true);
        }

    }

    /**
     * The same tagging as the showing half of trackPointPage, without reporting show or hide. It
     * runs after the first load without synch and for an unknown mode code.
     */
    private void setTrackPointButton(int position) {
        //现在显示的page是当前fragment对象fragment
        Fragment fragment = devicesToolAdapter.getExitFragment(position);
        if (listName != null && listName.size() > 0) {
            String detail = "";
            try {

                if (deviceType == 0) {

                    detail = TrackTools.getLightGroupType(listName);
                } else {

                    detail = listName.get(0);
                }

                TrackTools.setPageParams(fragment, detail);

                String destinationPageId = TrackTools.getPageId(fragment);
                String name = list.get(devicesToolAdapter.getSelectPosition()).getName();
                if (!TextUtils.isEmpty(detail)) {
                    destinationPageId = detail + "-" + destinationPageId;
                }
                if (!TextUtils.isEmpty(destinationPageId) && !TextUtils.isEmpty(detail)) {
                    TrackTools.setTag(backBtn, destinationPageId + "-" + "控制页面-" + detail + "-" + name + "模式-返回");
                    TrackTools.setTag(switchIv, destinationPageId + "-" + "控制页面-" + detail + "-" + name + "模式-侧边栏");
                    TrackTools.setTag(mDataBinding.ivTurnOnOff, destinationPageId + "-" + "开关按钮" + "-false");
                }
            }catch (Exception e){

            }
        }
    }
}
