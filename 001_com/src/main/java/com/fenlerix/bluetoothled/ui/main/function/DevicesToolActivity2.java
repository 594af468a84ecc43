/*
 * Drives the light-control screen for one mesh group or device. It reads the target from the
 * launching intent, asks the view model which functions that target supports, turns the enabled
 * ones into ToolBean tabs, and shows one fragment per tab in a ViewPager driven by an indicator
 * strip. The `list` field is the one ordering shared by the tab adapter, the more-tools grid
 * popup, drag sorting and every type-to-page lookup, so index i names the same tool in all of
 * them. Device status broadcasts and preset results both select a tool page and push values into
 * its fragment. Public static fields hold the current target and power state process-wide, and
 * groupType 99 builds a local demo list and skips the mesh requests made here.
 */
package com.fenlerix.bluetoothled.ui.main.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.DevicesToolAdapter;
import com.fenlerix.bluetoothled.adapter.DevicesToolPopAdapter;
import com.fenlerix.bluetoothled.adapter.PopModelAdapter;
import com.fenlerix.bluetoothled.adapter.ToolPopAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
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
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.ModelNameBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivityDevicesToolZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.tabHost.view.indicator.Indicator;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.FXFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.INTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.PickColorFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.ProfessionalFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.RGBFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.SwatchesFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingFragment;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.preset.PreinstallActivity;
import com.fenlerix.bluetoothled.ui.mine.SynchActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.GridItemDecoration;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * mDataBinding, mViewModel, mContext and the title-bar container llRight are not declared here and
 * come from the base class; the binding type ties this screen to the activity_devices_tool_z
 * layout.
 */
public class DevicesToolActivity2 extends BaseMvvmActivity<ActivityDevicesToolZBinding, DevicesToolMvvmViewModel> {

    /**
     * Pairs the indicator strip with the ViewPager. A new instance is created every time a tool
     * list is shown, so a reference held elsewhere is only current until the next rebuild.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Fragment adapter over `list`. It stays null until the first tool list is shown, which is why
     * setBottomMenuStatus stops early when it is null.
     */
    private DevicesToolAdapter devicesToolAdapter;
    /**
     * Mesh address the controls act on. It is public static, so any class reading it sees the
     * value last set from the intent or from a pick in the switcher popup.
     */
    public static int groupId;
    /**
     * Value 99 selects the demo path: initDemo builds the tools locally, both title-bar buttons do
     * nothing, search shows the full list and the status and on/off requests return early.
     */
    public static int groupType;
    /**
     * Power state shown by the round button. It comes from the intent, is flipped on each button
     * tap and is replaced by result code 533. It decides whether the cover view over the tools is
     * hidden, where the button sits and whether the save button shows.
     */
    public static boolean isSwitch = false;
    /**
     * Image set for the default seven-tool demo list. initDemo reads indexes 0 to 6 by position,
     * so reordering this array changes which image each default tool gets.
     */
    public static int[] RM75_TOOL_IMAGE = {R.drawable.select_cct_image, R.drawable.select_hsi_image, R.drawable.select_rgbw_image,
            R.drawable.select_fx_image, R.drawable.select_color_card_image, R.drawable.select_pickup_image,
            R.drawable.select_brightness_image, R.drawable.select_manual_image};

    /**
     * Image set for the first two-tool demo family: index 0 goes to the INT tool and index 1 to
     * FX.
     */
    public static int[] MY_120D_TOOL_IMAGE = {R.drawable.select_pickup_image, R.drawable.select_fx_image};
    /**
     * Image set for the second two-tool demo family: index 0 goes to the CCT tool and index 1 to
     * FX.
     */
    public static int[] MY_220B_TOOL_IMAGE = {R.drawable.select_cct_image, R.drawable.select_fx_image};
    /**
     * Ordered tool tabs. A ToolBean's index here is its pager page and its grid cell, and getType
     * gives the number (0 to 8) that every dispatch in this class switches on. initDate,
     * initDemoDate and drag sorting all change this same object in place rather than replacing it.
     */
    private List<ToolBean> list = new ArrayList<>();
    /**
     * More-tools popup that shows `list` as a four-column grid.
     */
    private EasyPopup easyPopup;
    /**
     * Grid adapter inside easyPopup; it is also refreshed whenever a new function list arrives.
     */
    private DevicesToolPopAdapter adapter;
    /**
     * Set to true only by the done control in the grid popup, and reset to false each time the
     * popup opens. On dismiss, false together with a backup means the drag order is rolled back.
     */
    private boolean isSorting = false;
    /**
     * Copy of `list` taken when manage mode starts. It is null at all other times, so a dismiss
     * without manage mode has nothing to restore.
     */
    private List<ToolBean> sortBackup;
    /**
     * Right-side popup that lists mainList and lets the user switch to another group or device.
     */
    private EasyPopup toolPopup;
    private RecyclerView recycler_pop;
    private ToolPopAdapter popAdapter;
    private LightingService lightingService;
    /**
     * Sync preference read in initView; -1 means nothing is stored. When it is 1, each new tool
     * list and each switch to another target asks the device for its status instead of opening the
     * first tool. Declining the dialog sets 0 for this process only, since nothing is written back
     * here.
     */
    public static int synch;
    /**
     * Entries for the switcher popup, taken from the intent extra "list". Search shows a filtered
     * copy, and an empty query shows this full list again.
     */
    private List<MainBean> mainList = new ArrayList<>();

    /**
     * Model names passed to getFunctionList. It is static and is replaced from the intent, from
     * the type picker or from a switcher entry. Its JSON form is part of the preference key under
     * which a sorted order is saved.
     */
    public static List<String> listName = new ArrayList<>();
    /**
     * Catalog from the intent extra "mainList"; each entry has a type name and that type's model
     * names. initType matches node names against it.
     */
    private List<MainLiseBean.DataBean> typeList = new ArrayList<>();
    /**
     * Distinct model types found among the group's nodes. It feeds the type picker and is handed
     * to the preset screen.
     */
    private List<ModelNameBean> modelList = new ArrayList<>();

    /**
     * 0 or 1 from the intent, default 0. Value 1 also reads sceneId and changes the popup title,
     * the handling of switcher entries and the search rules.
     */
    private int source;
    private String sceneId;
    /**
     * Created only when source is 1, so it stays null on every other path.
     */
    private RecordsUtils recordsUtils;
    private String groupName;
    /**
     * Content view of the switcher popup. The title-bar switch icon also passes it as the parent
     * view for showAtLocation.
     */
    private View view;
    /**
     * 0 marks a group that gets a type picker, and 1 a single device whose name may carry a type
     * prefix. The default of -1 matches neither branch in initView, so no function request is made
     * for it there.
     */
    private int deviceType;
    private String modelName;
    private EasyPopup titlePopup;
    private String typeNameT;
    /**
     * Current network of the mesh. It is left null when the service has no mesh, yet
     * setSaturation, setSwitchInstruc and initType all call into it.
     */
    private BLEMeshNetwork newNetwork;
    /**
     * Last flag passed to setBottomMenuStatusFromRecord while the light was on. The page listener
     * and the power button pass it back in, so the recording page keeps its save-button state.
     */
    private Boolean isShowFromRecord = false;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_devices_tool_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public DevicesToolMvvmViewModel initViewModel() {

        return new DevicesToolMvvmViewModel(mContext);
    }

    /**
     * Reads the target from the intent and sets up the title bar. It then takes one of three
     * routes to a tool list: deviceType 0 resolves the group's model types first through initType,
     * deviceType 1 requests functions straight from listName, and groupType 99 builds a demo list.
     * The receiver, popups and listeners are set up only when the lighting service exists.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("");
        // Both title icons are inflated from the same layout; the record icon is added to llRight
        // first, so it sits before the switch icon.
        ImageView image = (ImageView) View.inflate(this, R.layout.layout_icon_right, null);
        image.setImageResource(R.mipmap.icon_switch);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Demo mode has no switcher, so the tap does nothing when groupType is 99.
                if (groupType != 99) toolPopup.showAtLocation(view, Gravity.RIGHT, 0, 0);
            }
        });
        ImageView image2 = (ImageView) View.inflate(this, R.layout.layout_icon_right, null);
        image2.setImageResource(R.mipmap.icon_record);
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preset screen with enough state to rebuild the same tools. The reply
                // comes back to onActivityResult under request code 435, with result 534 for a
                // chosen preset or 533 for a power state.
                if (groupType != 99) {
                    Bundle bundle = new Bundle();
                    bundle.putString("groupName", groupName);
                    bundle.putInt("deviceType", deviceType);
                    bundle.putString("modelName", modelName);
                    bundle.putString("typeNameT", typeNameT);
                    bundle.putBoolean("isSwitch", isSwitch);
                    bundle.putInt("groupId", groupId);
                    // Casting to ArrayList needs the runtime objects to be ArrayLists; any other
                    // List type throws ClassCastException on tap.
                    bundle.putParcelableArrayList("modelList", (ArrayList<? extends Parcelable>) modelList);
                    bundle.putParcelableArrayList("ToolList", (ArrayList<? extends Parcelable>) list);
                    bundle.putStringArrayList("listName", (ArrayList<String>) listName);
                    startActivityForResult(PreinstallActivity.class, bundle, 435);
                }
            }
        });
        llRight.addView(image2);
        llRight.addView(image);

        // ImmersionBar offsets the title view so it is not drawn under the status bar.
        ImmersionBar.with(this).titleBar(findViewById(R.id.titleView)).init();
        // Missing extras give source 0, deviceType -1 and isSwitch false.
        source = getIntent().getIntExtra("source", 0);
        deviceType = getIntent().getIntExtra("deviceType", -1);
        isSwitch = getIntent().getBooleanExtra("isSwitch", false);
        Log.e("TAG", "initView: ======source=========" + source);
        // Setting even a null listener makes the view clickable, so while it is visible (light
        // off) it takes touches that would otherwise reach the views behind it.
        mDataBinding.viewTool.setOnClickListener(null);
        // No pager adapter exists yet, so this call only places the power and save buttons and
        // returns before it touches the bottom-bar background.
        setBottomMenuStatus();
        if (isSwitch) {
            mDataBinding.viewTool.setVisibility(View.GONE);
        } else {
            mDataBinding.viewTool.setVisibility(View.VISIBLE);
        }
        if (source == 1) {
            sceneId = getIntent().getStringExtra("sceneId");
            recordsUtils = new RecordsUtils(this);
        }
        groupType = getIntent().getIntExtra("groupType", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        groupName = getIntent().getStringExtra("groupName");
        // Either extra is null when absent. mainList feeds the switcher popup built later, and
        // typeList is only read by initType.
        mainList = getIntent().getParcelableArrayListExtra("list");
        typeList = getIntent().getParcelableArrayListExtra("mainList");
        Log.e("22", "=======groupId=====" + groupId);
        mDataBinding.indicatorTool.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View v, int position) {
                Log.i("xxx", position + "setOnIndicatorItemClickListener");
                // Redraws the adapter only when the tapped tab is not already the selected one.
                if (devicesToolAdapter.getSelectPosition() != position) {
                    devicesToolAdapter.setSelectedPosition(position);
                    devicesToolAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        lightingService = ((MeshApp) getApplication()).getLightingService();
        Log.e("22", "==scenes==newNetwork=====" + lightingService);
        // Without the service nothing below runs: no receiver, no popups, no listeners and no tool
        // list.
        if (lightingService == null) return;
        BLEMeshManager mesh = lightingService.getMesh();
        if (mesh != null) {
            newNetwork = mesh.getCurrentNetwork();
        }
        Log.e("TAG", "initView: =====groupType=======" + groupType);
        // Branches on demo mode first, then on whether the target is a group (0) or a single
        // device (1).
        if (groupType != 99) {
            if (deviceType == 0) {
                mDataBinding.tvToolTitle.setText(groupName);
                mDataBinding.tvToolType.setVisibility(View.GONE);
                mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
                initType();
            } else if (deviceType == 1) {
                // A name such as "AB-Desk" is split at its first hyphen: "Desk" becomes the title
                // and "AB" the type label. A name with no hyphen is used for all three texts.
                if (!TextUtils.isEmpty(groupName) && groupName.indexOf("-") != -1) {
                    mDataBinding.tvToolTitle.setText(groupName.substring(groupName.indexOf("-") + 1));
                    mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
                    mDataBinding.tvToolTypeChoose.setText(groupName.substring(0, groupName.indexOf("-")));
                } else {
                    mDataBinding.tvToolTitle.setText(groupName);
                    mDataBinding.tvToolType.setText(groupName);
                    mDataBinding.tvToolTypeChoose.setText(groupName);
                }
                modelName = getIntent().getStringExtra("modelName");
                typeNameT = getIntent().getStringExtra("typeNameT");
                mDataBinding.tvToolType.setVisibility(View.VISIBLE);
                mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);
                listName = getIntent().getStringArrayListExtra("listName");
                Log.e("TAG", "initView: ========listName=====" + listName);
                Log.e("TAG", "initView: ========typeNameT=====" + typeNameT);

                // The answer arrives later through getFunctionListLiveData, observed in initData,
                // which builds the tabs.
                mViewModel.getFunctionList(listName);
            }
        } else {
            // Demo mode reads its model name and names straight from the intent and builds the
            // tools locally.
            modelName = getIntent().getStringExtra("modelName");
            listName = getIntent().getStringArrayListExtra("listName");
            mDataBinding.tvToolTitle.setText(groupName);
            initDemo();
        }
        // Registered only on this path; onDestroy unregisters it.
        registerBroadcast();

        synch = EasySP.init(this).getInt("synch", -1);
        Log.e("TAG", "initView: =========synch======" + synch);
        // The sync dialog appears only when no preference has ever been stored.
        if (synch == -1) {
            setSyncDialog();
        }
        initPopup();
        initTitlePopup();
        initToolPopup();
        setListeners();
        // The spinner is closed by a fixed 3-second timer, not by the function list arriving.
        startLoading();
        // Posted so it runs after layout, when the scroll view has a real height. The pager is
        // then made exactly that tall, so each tool page fills the visible scroll area.
        mDataBinding.scrollView.post(() -> {
            int height = mDataBinding.scrollView.getHeight();
            ViewGroup.LayoutParams params = mDataBinding.viewPage.getLayoutParams();
            params.height = height;
            mDataBinding.viewPage.setLayoutParams(params);
        });
    }



    @Override
    protected void initData() {
        // Each new function list clears and refills `list` and builds a new indicator and pager
        // adapter over it.
        mViewModel.getFunctionListLiveData.observe(DevicesToolActivity2.this, listMainBean -> {

            Log.e("TAG", "returnFunction: =======getData======" + listMainBean.getData());
            List<FunctionBean.DataBean> beans = listMainBean.getData();
            // A null or empty answer shows the placeholder footer instead of the tools.
            if (beans != null && beans.size() > 0) {
                // No work is done on the background step; it only posts the rebuild back through
                // runOnUIThread.
                ThreadUtil.runOnBackThread(() -> ThreadUtil.runOnUIThread(() -> {
                    initDate(beans);
                    if (adapter != null) {
                        // With fewer than 3 tools the more button is hidden; for example a target
                        // with only CCT and FX enabled shows two tabs and no more button.
                        if (list.size() < 3) {
                            mDataBinding.llMore.setVisibility(View.GONE);
                        } else {
                            mDataBinding.llMore.setVisibility(View.VISIBLE);
                        }
                        adapter.refreshAdapter(list);
                    }

                    mDataBinding.relativeMost.setVisibility(View.VISIBLE);
                    mDataBinding.linearFoot.setVisibility(View.GONE);
                    indicatorViewPager = null;

                    // A new indicator pager and adapter are built over the refilled `list` each
                    // time, so the tabs match the new order and count.
                    indicatorViewPager = new IndicatorViewPager(mDataBinding.indicatorTool, mDataBinding.viewPage);
                    devicesToolAdapter = null;
                    devicesToolAdapter = new DevicesToolAdapter(getSupportFragmentManager(), this, list);
                    indicatorViewPager.setAdapter(devicesToolAdapter);
                    // Setting the offscreen limit to the tool count keeps every tool page alive
                    // while the user swipes between them. ViewPager raises any value below 1 to 1,
                    // which covers an empty list.
                    mDataBinding.viewPage.setOffscreenPageLimit(list.size());
                    // Sync mode
                    if (synch == 1) {
                        setSaturation(groupId);
                    } else {
                        // Select the first tool
                        mDataBinding.viewPage.setCurrentItem(0);
                    }
                }));
            } else {
                // Nothing is enabled for this target. The footer is labelled from typeNameT when
                // it equals one of the three category strings; any other value leaves the footer's
                // image and text as they were.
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
        mViewModel.netErre.observe(DevicesToolActivity2.this, integer -> {
            // Only code 5 is handled: both stored token values are cleared, the login screen is
            // opened and this screen finishes.
            if (integer == 5) {
                EasySP.init(mContext).putString("token_type", "");
                EasySP.init(mContext).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    private void startLoading() {
        startProgressDialog();
        new Handler().postDelayed(() -> stopProgressDialog(), 3000);
    }

    /**
     * Confirming opens SynchActivity and leaves synch unchanged here; declining sets synch to 0
     * for the rest of this process.
     */
    private void setSyncDialog() {
        CommonDialog dialog = new CommonDialog(DevicesToolActivity2.this);
        dialog.setTipsRes(R.mipmap.icon_sync_dialog);
        dialog.setTips(getString(R.string.sunc_dialog_title));
        dialog.setTitle(getString(R.string.sync_dialog_hint));
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(SynchActivity.class);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                synch = 0;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Resets the tool on the current page; the power button calls it after turning the light on.
     * The current page index picks a ToolBean, and its type picks the fragment cast: 0 RGB, 1 HSI,
     * 2 CCT, 3 FX, 4 swatches, 5 pick color, 8 INT. Types 6 and 7 have no reset. Each cast throws
     * ClassCastException if the adapter's current fragment is not that class.
     */
    private void setDefault() {
        Fragment currentFragment = devicesToolAdapter.getCurrentFragment();
        int type = list.get(mDataBinding.viewPage.getCurrentItem()).getType();
        if (type == 0) {
            RGBFragment rgbFragment = (RGBFragment) currentFragment;
            rgbFragment.setDefault();
        } else if (type == 1) {
            HSIFragment hsiFragment = (HSIFragment) currentFragment;
            hsiFragment.setDefault();
        } else if (type == 2) {
            CCTFragment cctFragment = (CCTFragment) currentFragment;
            cctFragment.setDefault();
        } else if (type == 3) {
            FXFragment fxFragment = (FXFragment) currentFragment;
            fxFragment.setDefault();
        } else if (type == 4) {
            SwatchesFragment swatchesFragment = (SwatchesFragment) currentFragment;
            swatchesFragment.setDefault();
        } else if (type == 5) {
            PickColorFragment pickAction = (PickColorFragment) currentFragment;
            pickAction.setDefault();
        } else if (type == 6) {

        } else if (type == 7) {

        } else if (type == 8) {
            INTFragment intFragment = (INTFragment) currentFragment;
            intFragment.setDefault();
        }
    }

    /**
     * Same type dispatch as setDefault, but it handles all nine types 0 to 8 and calls setName on
     * the current page's fragment. The save button, shown only while the light is on, calls it.
     */
    private void savePreset() {
        Fragment currentFragment = devicesToolAdapter.getCurrentFragment();
        int type = list.get(mDataBinding.viewPage.getCurrentItem()).getType();
        if (type == 0) {
            RGBFragment rgbFragment = (RGBFragment) currentFragment;
            rgbFragment.setName();
        } else if (type == 1) {
            HSIFragment hsiFragment = (HSIFragment) currentFragment;
            hsiFragment.setName();
        } else if (type == 2) {
            CCTFragment cctFragment = (CCTFragment) currentFragment;
            cctFragment.setName();
        } else if (type == 3) {
            FXFragment fxFragment = (FXFragment) currentFragment;
            fxFragment.setName();
        } else if (type == 4) {
            SwatchesFragment swatchesFragment = (SwatchesFragment) currentFragment;
            swatchesFragment.setName();
        } else if (type == 5) {
            PickColorFragment pickAction = (PickColorFragment) currentFragment;
            pickAction.setName();
        } else if (type == 6) {
            RecordingFragment recordingAction = (RecordingFragment) currentFragment;
            recordingAction.setName();
        } else if (type == 7) {
            ProfessionalFragment professionalFragment = (ProfessionalFragment) currentFragment;
            professionalFragment.setName();
        } else if (type == 8) {
            INTFragment intFragment = (INTFragment) currentFragment;
            intFragment.setName();
        }
    }

    /**
     * Lays out the bottom bar for the current isSwitch value. On: the power button sits at the
     * left, the save button shows and the fill is red. Off: the button is centred, save is hidden
     * and the fill is transparent. Each call adds the rule for the current state and removes the
     * other one, so repeated calls never leave both alignment rules set.
     */
    private void setBottomMenuStatus() {

        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mDataBinding.ivTurnOnOff.getLayoutParams();
        layout.addRule(isSwitch ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
        layout.removeRule(isSwitch ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_LEFT);
        mDataBinding.tvSavePreview.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        mDataBinding.ivTurnOnOff.setLayoutParams(layout);
        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
        // The button background must be a GradientDrawable, or this cast throws.
        GradientDrawable myButtonGradientDrawable = (GradientDrawable) mDataBinding.ivTurnOnOff.getBackground();
        // In night mode the fill stays transparent whether the light is on or off.
        if (isNight())
            myButtonGradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(R.color.transparent));
        else
            myButtonGradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(isSwitch ? R.color.color_C8000A : R.color.transparent));
        // setOutlineSpotShadowColor exists only from API 28 (P), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));
        }
        // Everything below depends on which tool page is shown, so it waits until the pager
        // adapter exists.
        if (devicesToolAdapter == null) return;
        // The color-pick and professional pages keep a transparent bar even while the light is on;
        // every other page gets the swatch background when on.
        if (devicesToolAdapter.getCurrentFragment() instanceof PickColorFragment ||
                devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment)
            mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
        else
            mDataBinding.bottomMenu.setBackgroundResource(isSwitch ? R.drawable.shape_swatches_bottom_bg : R.color.transparent);
        // The professional page never shows the save button, even while the light is on.
        if (devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment && isSwitch) {
            mDataBinding.tvSavePreview.setVisibility(View.GONE);
        }
    }
    /**
     * Layout variant for the recording page. While the light is on, the save button and left
     * alignment appear only when isShowFromRecord is true, and that flag is stored so later page
     * changes and power taps repeat it. While off, the button is centred and the stored flag is
     * left as it was.
     */
    public void setBottomMenuStatusFromRecord(boolean isShowFromRecord) {
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mDataBinding.ivTurnOnOff.getLayoutParams();
        if (isSwitch) {
            if (isShowFromRecord) {
                layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layout.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mDataBinding.tvSavePreview.setVisibility(View.VISIBLE);
                this.isShowFromRecord = true;
            } else {
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layout.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mDataBinding.tvSavePreview.setVisibility(View.GONE);
                this.isShowFromRecord = false;
            }
        } else {
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // isSwitch is false in this branch, so this always hides the save button.
            mDataBinding.tvSavePreview.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        }
        mDataBinding.ivTurnOnOff.setLayoutParams(layout);
        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
        GradientDrawable myButtonGradientDrawable = (GradientDrawable) mDataBinding.ivTurnOnOff.getBackground();
        if (isNight())
            myButtonGradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(R.color.transparent));
        else
            myButtonGradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(isSwitch ? R.color.color_C8000A : R.color.transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));
        }
        // When off, the bar is cleared before the adapter check, so it is transparent even before
        // any tools exist.
        if (!isSwitch) {
            mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
        }
        if (devicesToolAdapter == null) return;
        if (devicesToolAdapter.getCurrentFragment() instanceof PickColorFragment ||
                devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment)
            mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
        else
            mDataBinding.bottomMenu.setBackgroundResource(isSwitch ? R.drawable.shape_swatches_bottom_bg : R.color.transparent);
        if (devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment && isSwitch) {
            mDataBinding.tvSavePreview.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        // Each page change re-runs the bottom-bar layout, because whether save shows and which
        // background is used depend on the tool now in front.
        mDataBinding.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The color-pick and professional pages are switched to a transparent bar at once;
                // the routine below then sets the final state.
                if (devicesToolAdapter.getCurrentFragment() instanceof PickColorFragment ||
                        devicesToolAdapter.getCurrentFragment() instanceof ProfessionalFragment)
                    mDataBinding.bottomMenu.setBackgroundResource(R.color.transparent);
                // After switching pages, set the switch according to the current switch status
                if (devicesToolAdapter.getCurrentFragment() instanceof RecordingFragment) {
                    setBottomMenuStatusFromRecord(isShowFromRecord);
                } else {
                    setBottomMenuStatus();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The flag is flipped first, so the cover view, the layout, the mesh command and the reset
        // all see the new state. setDefault runs only when turning on, after the on command has
        // been sent.
        mDataBinding.ivTurnOnOff.setOnClickListener(v -> {
            isSwitch = !isSwitch;

            if (isSwitch) {
                mDataBinding.viewTool.setVisibility(View.GONE);
            } else {
                mDataBinding.viewTool.setVisibility(View.VISIBLE);
            }
            if (devicesToolAdapter.getCurrentFragment() instanceof RecordingFragment) {
                setBottomMenuStatusFromRecord(isShowFromRecord);
            } else {
                setBottomMenuStatus();
            }
            setSwitchInstruc(isSwitch, groupId);
            if (isSwitch) setDefault();
        });

        // Only group targets (deviceType 0) open the type picker; single devices show a fixed type
        // label.
        mDataBinding.tvToolTypeChoose.setOnClickListener(v -> {
            if (titlePopup != null && deviceType == 0) {
                titlePopup.showAtAnchorView(v, 2, 0);
            }
        });
        // Opening resets isSorting, so a drag order that is not confirmed with done is rolled back
        // when the popup closes. The grid is also refreshed and the current page is marked in it.
        mDataBinding.llMore.setOnClickListener(v -> {
            if (easyPopup != null) {
                isSorting = false;
                easyPopup.showAtAnchorView(mDataBinding.relativeTool, 2, 0);
                if (adapter != null) {
                    adapter.refreshAdapter(list);
                    adapter.setSelectedPosition(indicatorViewPager.getCurrentItem());
                }

            }
        });
        // Saves the current tool's setting through its fragment; the button is visible only while
        // the light is on.
        mDataBinding.tvSavePreview.setOnClickListener(v -> {
            savePreset();
        });
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent through the same app-local manager
     * arrive. The receiver logs every action, but only intent.action.devices_model changes
     * anything.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.caltemex.meshproxy.action.CONNECTED");
        intentFilter.addAction("com.caltemex.meshproxy.action.DISCONNECTED");
        intentFilter.addAction("GENERIC_ON_OFF_STATUS");
        intentFilter.addAction("MESSAGE_PROXY_DEVICE_FOUND");
        intentFilter.addAction("com.caltemex.meshproxy.action.SPECIAL_PROXY_UNAVAILABLE");
        intentFilter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED");
        intentFilter.addAction("intent.action.devices_model");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Turns a hex status payload from a device into a tool type and values, switches to that
     * tool's page and pushes the values into its fragment.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("2222", "Received intent: " + action);
            if ("intent.action.devices_model".equals(action)) {
                int src = intent.getIntExtra("SRC", 0);
                String date = intent.getStringExtra("DEVICES_MODEL");
                Log.e("TAG", "onReceive: =======src========" + src);
                Log.e("TAG", " : =======date========" + date);

                // This call sits outside the try, so DEVICES_MODEL must be a non-null string of at
                // least two characters. Its first two hex characters choose the payload kind.
                String number = date.substring(0, 2);
                // Every value holder is created up front, so the dispatch below always has an
                // object to pass, with zero fields if parsing stops partway.
                int type = 0;
                ItemCCT cct = new ItemCCT();
                ItemRGBW rgbw = new ItemRGBW();
                ItemHSI hsi = new ItemHSI();
                ItemFX fx = new ItemFX();
                ItemINT itemINT = new ItemINT();
                try {
                    // The tool type is chosen before parsing so that a malformed payload still selects it
                    switch (number) {
                        case "34":
                            type = 2;
                            // Characters 6 to 9 are a 16-bit hex value, and characters 10 to 11
                            // and 12 to 13 are single bytes. For example "0FA0" gives 4000, "32"
                            // gives 50 and "0A" gives 10, which minus 10 is 0, so "00" would give
                            // -10.
                            String cctHex34 = date.substring(6, 10);
                            String lumHex34 = date.substring(10, 12);
                            String gmHex34 = date.substring(12, 14);
                            int cct34 = Integer.valueOf(cctHex34, 16);
                            int lum34 = Integer.valueOf(lumHex34, 16);
                            int gm34 = Integer.valueOf(gmHex34, 16) - 10;
                            Log.e("TAG", "onReceive: ======CCT=======" + cctHex34);
                            Log.e("TAG", "onReceive: ======lum=======" + lumHex34);
                            Log.e("TAG", "onReceive: ======GM=======" + gmHex34);
                            Log.e("TAG", "onReceive: ======a=======" + cct34);
                            Log.e("TAG", "onReceive: ======b=======" + lum34);
                            Log.e("TAG", "onReceive: ======c=======" + gm34);
                            // The same brightness also fills itemINT. When no tool has type 2, top
                            // stays 0, and in a list whose first tool is INT (as in one of the
                            // two-tool demo sets) the fragment found there is an INTFragment and
                            // receives this value.
                            itemINT.setINT(lum34);
                            cct.setCCT(cct34);
                            cct.setINT(lum34);
                            cct.setGM(gm34);
                            break;
                        case "36":
                            type = 0;
                            // Four single bytes at characters 6 to 13 in the order R, G, B, W; for
                            // example "FF800000" gives 255, 128, 0, 0.
                            String R = date.substring(6, 8);
                            String G = date.substring(8, 10);
                            String B = date.substring(10, 12);
                            String W = date.substring(12, 14);
                            int numR = Integer.valueOf(R, 16);
                            int numG = Integer.valueOf(G, 16);
                            int numB = Integer.valueOf(B, 16);
                            int numW = Integer.valueOf(W, 16);
                            rgbw.setNumR(numR);
                            rgbw.setNumG(numG);
                            rgbw.setNumB(numB);
                            rgbw.setNumW(numW);
                            Log.e("TAG", "onReceive: ======a=======" + numR);
                            Log.e("TAG", "onReceive: ======b=======" + numG);
                            Log.e("TAG", "onReceive: ======c=======" + numB);
                            Log.e("TAG", "onReceive: ======d=======" + numW);
                            break;
                        case "33":
                            type = 1;
                            // Hue is a 16-bit value at characters 6 to 9 (for example "0168" gives
                            // 360), followed by one byte each for saturation and intensity.
                            String H = date.substring(6, 10);
                            String S = date.substring(10, 12);
                            String var = date.substring(12, 14);
                            int h = Integer.valueOf(H, 16);
                            int s = Integer.valueOf(S, 16);
                            int v = Integer.valueOf(var, 16);
                            hsi.setHUE(h);
                            hsi.setSAT(s);
                            hsi.setINT(v);
                            Log.e("TAG", "onReceive: ======a=======" + h);
                            Log.e("TAG", "onReceive: ======b=======" + s);
                            Log.e("TAG", "onReceive: ======c=======" + v);
                            break;
                        case "35":
                            type = 3;
                            // Three single bytes at characters 6 to 11. A fourth, 16-bit value at
                            // characters 12 to 15 is read only when the payload is exactly 18
                            // characters long; otherwise it stays 0.
                            String statueHex35 = date.substring(6, 8);
                            String freqHex35 = date.substring(8, 10);
                            String lumHex35 = date.substring(10, 12);
                            int n = date.length();
                            int cct35 = 0;
                            if (n == 18) {
                                String cctHex35 = date.substring(12, 16);
                                Log.e("TAG", "onReceive: =======CCT======" + cctHex35);
                                cct35 = Integer.valueOf(cctHex35, 16);
                            }
                            int statue35 = Integer.valueOf(statueHex35, 16);
                            int freq35 = Integer.valueOf(freqHex35, 16);
                            int lum35 = Integer.valueOf(lumHex35, 16);
                            fx.setStatue(statue35);
                            fx.setFreq(freq35);
                            fx.setINT(lum35);
                            fx.setCCT(cct35);
                            Log.e("TAG", "onReceive: ======a=======" + statue35);
                            Log.e("TAG", "onReceive: ======b=======" + freq35);
                            Log.e("TAG", "onReceive: ======c=======" + lum35);
                            Log.e("TAG", "onReceive: ======d=======" + cct35);
                            break;
                        // An unknown kind falls back to type 0 with an all-zero RGBW value.
                        default:
                            type = 0;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A payload that arrives before any tools are built is dropped.
                if (list != null && list.size() != 0) {
                    int top = 0;
                    // Traverse the list to find the label value of the tool
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == type) {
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
                    // The page has already switched; values are pushed only when a fragment exists
                    // at that index.
                    if (fragment == null) return;
                    // Set the preset value
                    if (type == 0) {
                        if (fragment instanceof RGBFragment) {
                            RGBFragment rgbFragment = (RGBFragment) fragment;
                            rgbFragment.setPresetValue(rgbw, false);
                        }
                    } else if (type == 1) {
                        if (fragment instanceof HSIFragment) {
                            HSIFragment hsiFragment = (HSIFragment) fragment;
                            hsiFragment.setPresetValue(hsi, false);
                        }
                    } else if (type == 2) {
                        if (fragment instanceof CCTFragment) {
                            CCTFragment cctFragment = (CCTFragment) fragment;
                            cctFragment.setPresetValue(cct, false);
                        } else if (fragment instanceof INTFragment) {
                            INTFragment intFragment = (INTFragment) fragment;
                            intFragment.setPresetValue(itemINT, false);
                        }
                    } else if (type == 3) {
                        if (fragment instanceof FXFragment) {
                            FXFragment fxFragment = (FXFragment) fragment;
                            fxFragment.setPresetValue(fx, false);
                        }
                    }
                }
            }

        }
    };

    /**
     * Handles only request 435 from the preset screen. Result 534 carries a JSON preset and the
     * tool type it belongs to, and result 533 carries a power state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 435) {
            if (resultCode == 534) {
                // For both result codes `data` must be non-null, or these reads throw.
                String presetVal = data.getStringExtra("presetVal");
                int viewType = data.getIntExtra("viewType", -1);
                // An empty or missing preset is ignored and the page does not change.
                if (!TextUtils.isEmpty(presetVal)) {
                    Log.e("TAG", "onActivityResult: =======presetVal======" + presetVal);
                    Log.e("TAG", "onActivityResult: =======viewType======" + viewType);
                    // The same lookup as in the receiver: the last matching tool wins, and a
                    // viewType of -1 (extra absent) matches nothing and selects page 0.
                    int top = 0;
                    // 遍历list 查找工具标签值
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == viewType) {
                            top = i;
                        }
                    }
                    Log.e("TAG", "onActivityResult: ========top========" + top);
                    mDataBinding.viewPage.setCurrentItem(top);
                    devicesToolAdapter.setSelectedPosition(top);
                    Fragment fragment = devicesToolAdapter.getExitFragment(top);
                    Log.e("TAG", "onActivityResult: =======fragment======" + fragment);
                    if (fragment == null) return;
                    // Each preset is decoded with Gson into the value class for its type. Types 4
                    // and 5 both reuse ItemHSI, 6 uses ItemEFF and 7 uses ItemManual.
                    Gson gson = new Gson();

                    // 设置预设值
                    if (viewType == 0) {
                        // These casts have no instanceof check, so the page at top must be the
                        // fragment class for viewType or a ClassCastException is thrown.
                        ItemRGBW rgbw = gson.fromJson(presetVal, ItemRGBW.class);
                        RGBFragment rgbFragment = (RGBFragment) fragment;
                        rgbFragment.setPresetValue(rgbw, true);
                    } else if (viewType == 1) {
                        ItemHSI hsi = gson.fromJson(presetVal, ItemHSI.class);
                        HSIFragment hsiFragment = (HSIFragment) fragment;
                        hsiFragment.setPresetValue(hsi, true);
                    } else if (viewType == 2) {
                        ItemCCT cct = gson.fromJson(presetVal, ItemCCT.class);
                        CCTFragment cctFragment = (CCTFragment) fragment;
                        cctFragment.setPresetValue(cct, true);
                    } else if (viewType == 3) {
                        ItemFX fx = gson.fromJson(presetVal, ItemFX.class);
                        FXFragment fxFragment = (FXFragment) fragment;
                        fxFragment.setPresetValue(fx, true);
                    } else if (viewType == 4) {
                        ItemHSI hsi = gson.fromJson(presetVal, ItemHSI.class);
                        SwatchesFragment swatchesFragment = (SwatchesFragment) fragment;
                        swatchesFragment.setPresetValue(hsi);
                    } else if (viewType == 5) {
                        ItemHSI hsi = gson.fromJson(presetVal, ItemHSI.class);
                        PickColorFragment pickAction = (PickColorFragment) fragment;
                        pickAction.setPresetValue(hsi);
                    } else if (viewType == 6) {
                        ItemEFF eff = gson.fromJson(presetVal, ItemEFF.class);
                        RecordingFragment recordingAction = (RecordingFragment) fragment;
                        recordingAction.setPresetValue(eff);
                    } else if (viewType == 7) {
                        ItemManual manual = gson.fromJson(presetVal, ItemManual.class);
                        ProfessionalFragment professionalFragment = (ProfessionalFragment) fragment;
                        professionalFragment.setPresetValue(manual);
                    } else if (viewType == 8) {
                        ItemINT intVal = gson.fromJson(presetVal, ItemINT.class);
                        INTFragment intFragment = (INTFragment) fragment;
                        intFragment.setPresetValue(intVal, true);
                    }
                }
            } else if (resultCode == 533) {
                // The preset screen may change the power state; the layout and the cover view are
                // updated to match it.
                isSwitch = data.getBooleanExtra("isSwitch", false);
                Log.e("TAG", "onActivityResult: ======isSwitch======" + isSwitch);
                setBottomMenuStatus();
                if (isSwitch) {
                    mDataBinding.viewTool.setVisibility(View.GONE);
                } else {
                    mDataBinding.viewTool.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager ignores a receiver that was never registered, as happens when
        // initView returned before registerBroadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * For group targets: reads the group's nodes off the main thread. For each node it walks
     * typeList in order and collects every model name of the first type whose names occur in the
     * node's name. A node that matches no type still gets an entry, carrying the last type's name
     * and an empty list. Duplicate type names are then dropped, first one kept, and the UI step
     * rebuilds the type picker and asks for functions.
     */
    private void initType() {
        ThreadUtil.runOnBackThread(() -> {
            // newNetwork must be non-null here; it is set only when the service has a mesh.
            List<BLEMeshDevice> devices = newNetwork.getAllNodesInGroup(groupId);
            List<ModelNameBean> modelBeans = new ArrayList<>();
            for (BLEMeshDevice device : devices) {
                ModelNameBean modelNameBean = new ModelNameBean();
                for (MainLiseBean.DataBean myType : typeList) {
                    List<MainLiseBean.DataBean.LevelGradeListBean> levelLists = myType.getLevelGradeList();
                    List<String> strings = new ArrayList<>();
                    for (MainLiseBean.DataBean.LevelGradeListBean beann : levelLists) {
                        // contains is a substring test, so a node named "X10" also matches a model
                        // named "X1".
                        if (device.getName().contains(beann.getModelName())) {
                            strings.add(beann.getModelName());
                        }
                    }
                    modelNameBean.setListName(strings);
                    modelNameBean.setModelName(myType.getTypeName());
                    // Stops at the first type with a match; without a match the bean keeps the
                    // last type's values.
                    if (!strings.isEmpty()) break;
                }
                modelBeans.add(modelNameBean);
            }
            try {
                // Keeps the first bean for each type name; for example nodes typed A, B, A give
                // [A, B]. If the stream throws, modelList keeps its previous contents.
                modelList = modelBeans.stream().filter(DevicesToolActivity2.distinctByKey(ModelNameBean::getModelName)).collect(Collectors.toList());
            } catch (Exception e) {
                e.printStackTrace();
            }

            ThreadUtil.runOnUIThread(() -> {
                // The type picker was built in initView, before modelList was known.
                initTitlePopup();
                Log.e("TAG", "initType: ========modelList.size=======" + modelList.size());
                // With no types found, the labels keep their earlier text and no function request
                // is made from here.
                if (modelList.size() > 0) {
                    mDataBinding.tvToolType.setText(modelList.get(0).getModelName());

                    mDataBinding.tvToolTypeChoose.setText(modelList.get(0).getModelName());

                    List<String> strings = new ArrayList<>();
                    for (ModelNameBean bean : modelList) {
                        strings.addAll(bean.getListName());
                    }
                    // The function request uses the listName extra from the launching intent.
                    listName = getIntent().getStringArrayListExtra("listName");
                    Log.e("TAG", "initType: ========listName=======" + listName);
                    mViewModel.getFunctionList(listName);
                }
            });
        });
    }

    /**
     * Returns a stateful filter. The map remembers every key seen, and putIfAbsent returns null
     * only the first time a key appears, so only the first element per key passes. Each call makes
     * a new map, so a predicate is meant for one pass; reusing it rejects keys it has already
     * seen.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        Log.e("TAG", "distinctByKey: =======keyExtractor======" +  keyExtractor);
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }


    /**
     * Rebuilds `list` from the server's function entries in their given order, keeping only those
     * with functionState 0. Names must match exactly; four non-Latin names map to tool types 4 to
     * 7, and unknown names are skipped. `list` is cleared only when the input is non-empty, and
     * the result is always true.
     */
    private boolean initDate(List<FunctionBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            this.list.clear();
        }
        for (FunctionBean.DataBean dataBean : list) {
            String name = dataBean.getFunctionName();
            // The second ToolBean argument is the tool type that the pager, setDefault, savePreset
            // and both preset paths switch on.
            if (name.equals("CCT") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean(getString(R.string.tool_cct), 2, dataBean.getId(), R.drawable.select_cct_image));
            } else if (name.equals("HSI") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean(getString(R.string.tool_hsi), 1, dataBean.getId(), R.drawable.select_hsi_image));
            } else if (name.equals("RGBW") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean(getString(R.string.tool_rgbw), 0, dataBean.getId(), R.drawable.select_rgbw_image));
            } else if (name.equals("FX") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean(getString(R.string.tool_fx), 3, dataBean.getId(), R.drawable.select_fx_image));
            } else if (name.equals("色卡") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean(getString(R.string.tool_swatches), 4, dataBean.getId(), R.drawable.select_color_card_image));
            } else if (name.equals("拾色器") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean(getString(R.string.tool_pick), 5, dataBean.getId(), R.drawable.select_pickup_image));
            } else if (name.equals("光效拾取") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean(getString(R.string.tool_synthetic), 6, dataBean.getId(), R.drawable.select_brightness_image));
            } else if (name.equals("专业手动") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean(getString(R.string.tool_professional), 7, dataBean.getId(), R.drawable.select_manual_image));
            } else if (name.equals("INT") && dataBean.getFunctionState() == 0) {
                this.list.add(new ToolBean("INT", 8, dataBean.getId(), R.drawable.select_brightness_image));
            }
        }


        return true;
    }

    /**
     * Builds a demo tool list without a server call. The work is posted to the pager so it runs
     * after layout. With no model name, a saved order is used if one exists under the key
     * groupType + modelName + language, otherwise the seven defaults, and a one-entry type picker
     * is shown. With a model name, the first model branch follows the same saved-or-default rule,
     * the two listed model families get two tools each, and any other name gets none.
     */
    private void initDemo() {
        // Cleared at once; it is refilled later inside the posted block.
        list.clear();

        mDataBinding.viewPage.post(() -> {
            // TextUtils.isEmpty treats null and "" alike.
            if (TextUtils.isEmpty(modelName)) {
                String json = EasySP.init(mContext).getString(groupType + modelName + LanguageUtils.getCurrentLanguage(), "");
                if (TextUtils.isEmpty(json)) {
                    // The default order is CCT, HSI, RGBW, FX, swatches, pick, synthetic, which
                    // gives the types 2, 1, 0, 3, 4, 5, 6.
                    list.add(new ToolBean(getString(R.string.tool_cct), 2, RM75_TOOL_IMAGE[0], 0));
                    list.add(new ToolBean(getString(R.string.tool_hsi), 1, RM75_TOOL_IMAGE[1], 0));
                    list.add(new ToolBean(getString(R.string.tool_rgbw), 0, RM75_TOOL_IMAGE[2], 0));
                    list.add(new ToolBean(getString(R.string.tool_fx), 3, RM75_TOOL_IMAGE[3], 0));
                    list.add(new ToolBean(getString(R.string.tool_swatches), 4, RM75_TOOL_IMAGE[4], 0));
                    list.add(new ToolBean(getString(R.string.tool_pick), 5, RM75_TOOL_IMAGE[5], 0));
                    list.add(new ToolBean(getString(R.string.tool_synthetic), 6, RM75_TOOL_IMAGE[6], 0));
                } else {
                    Type listType = new TypeToken<List<ToolBean>>() {
                    }.getType();
                    // The saved JSON is a ToolBean list written by the done control in initPopup;
                    // initDemoDate then fixes each entry's image.
                    List<ToolBean> listData = new Gson().fromJson(json, listType);
                    initDemoDate(listData);
                }

                mDataBinding.tvToolType.setVisibility(View.GONE);
                mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
                // Setting deviceType to 0 lets the title text open the type picker.
                deviceType = 0;
                try {
                    modelList.clear();
                    // The picker holds a single category entry with no model names.
                    ModelNameBean modelNameBean = new ModelNameBean();
                    modelNameBean.setModelName(getString(R.string.fill_in_light));
                    modelList.add(modelNameBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ThreadUtil.runOnUIThread(() -> {
                    Log.e("TAG", "initType: ========modelList.size=======" + modelList.size());
                    if (modelList.size() > 0) {
                        mDataBinding.tvToolTypeChoose.setText(modelList.get(0).getModelName());
                        Log.e("TAG", "initType: ========listName=======" + listName);
                    }

                });
            } else {
                mDataBinding.tvToolType.setVisibility(View.VISIBLE);
                mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(modelName)) {
                    mDataBinding.tvToolType.setText(modelName);
                    mDataBinding.tvToolTypeChoose.setText(modelName);
                } else {
                    mDataBinding.tvToolType.setText(getString(R.string.item_un_known));
                    mDataBinding.tvToolTypeChoose.setText(getString(R.string.item_un_known));
                }
                if (modelName.equals("RM75")) {
                    String json = EasySP.init(mContext).getString(groupType + modelName + LanguageUtils.getCurrentLanguage(), "");
                    if (TextUtils.isEmpty(json)) {
                        list.add(new ToolBean(getString(R.string.tool_cct), 2, RM75_TOOL_IMAGE[0], 0));
                        list.add(new ToolBean(getString(R.string.tool_hsi), 1, RM75_TOOL_IMAGE[1], 0));
                        list.add(new ToolBean(getString(R.string.tool_rgbw), 0, RM75_TOOL_IMAGE[2], 0));
                        list.add(new ToolBean(getString(R.string.tool_fx), 3, RM75_TOOL_IMAGE[3], 0));
                        list.add(new ToolBean(getString(R.string.tool_swatches), 4, RM75_TOOL_IMAGE[4], 0));
                        list.add(new ToolBean(getString(R.string.tool_pick), 5, RM75_TOOL_IMAGE[5], 0));
                        list.add(new ToolBean(getString(R.string.tool_synthetic), 6, RM75_TOOL_IMAGE[6], 0));
                    } else {
                        Type listType = new TypeToken<List<ToolBean>>() {
                        }.getType();
                        List<ToolBean> listData = new Gson().fromJson(json, listType);
                        initDemoDate(listData);
                    }
                } else if (modelName.equals("120D") || modelName.equals("450D") || modelName.equals("350D")) {
                    list.add(new ToolBean("INT", 8, MY_120D_TOOL_IMAGE[0], 0));
                    list.add(new ToolBean(getString(R.string.tool_fx), 3, MY_120D_TOOL_IMAGE[1], 0));
                } else if (modelName.equals("220B") || modelName.equals("450B") || modelName.equals("350B")) {
                    list.add(new ToolBean(getString(R.string.tool_cct), 2, MY_220B_TOOL_IMAGE[0], 0));
                    list.add(new ToolBean(getString(R.string.tool_fx), 3, MY_220B_TOOL_IMAGE[1], 0));
                }
            }
            // Same pager build as in initData. Here the more button can only be hidden, never
            // shown again.
            ThreadUtil.runOnUIThread(() -> {
                mDataBinding.relativeMost.setVisibility(View.VISIBLE);
                mDataBinding.linearFoot.setVisibility(View.GONE);
                indicatorViewPager = null;
                indicatorViewPager = new IndicatorViewPager(mDataBinding.indicatorTool, mDataBinding.viewPage);

                if (list.size() < 3) {
                    mDataBinding.llMore.setVisibility(View.GONE);
                }
                devicesToolAdapter = null;
                devicesToolAdapter = new DevicesToolAdapter(getSupportFragmentManager(), this, list);
                indicatorViewPager.setAdapter(devicesToolAdapter);
                // An empty list (unknown model) reaches here too; ViewPager raises a limit of 0 to
                // 1.
                mDataBinding.viewPage.setOffscreenPageLimit(list.size());
                mDataBinding.viewPage.setCurrentItem(0);
            });
        });


    }

    /**
     * Reloads a saved order. Each saved ToolBean keeps its position and type, and its image is set
     * again from its name, matched against the current language's strings. The preference key
     * includes the language, so a saved order is only read back under the same language. Names
     * that match no tool keep the image they were saved with.
     */
    private void initDemoDate(List<ToolBean> listData) {
        // `list` is cleared only when something was saved; entries are then appended in saved
        // order.
        if (listData != null && listData.size() > 0) {
            this.list.clear();
        }
        for (ToolBean dataBean : listData) {
            String name = dataBean.getName();
            if (name.equals(getString(R.string.tool_cct))) {
                dataBean.setName(getString(R.string.tool_cct));
                dataBean.setToolImageId(R.drawable.select_cct_image);
            } else if (name.equals(getString(R.string.tool_hsi))) {
                dataBean.setName(getString(R.string.tool_hsi));
                dataBean.setToolImageId(R.drawable.select_hsi_image);
            } else if (name.equals(getString(R.string.tool_rgbw))) {
                dataBean.setName(getString(R.string.tool_rgbw));
                dataBean.setToolImageId(R.drawable.select_rgbw_image);
            } else if (name.equals(getString(R.string.tool_fx))) {
                dataBean.setName(getString(R.string.tool_fx));
                dataBean.setToolImageId(R.drawable.select_fx_image);
            } else if (name.equals(getString(R.string.tool_swatches))) {
                dataBean.setName(getString(R.string.tool_swatches));
                dataBean.setToolImageId(R.drawable.select_color_card_image);
            } else if (name.equals(getString(R.string.tool_pick))) {
                dataBean.setName(getString(R.string.tool_pick));
                dataBean.setToolImageId(R.drawable.select_pickup_image);
            } else if (name.equals(getString(R.string.tool_synthetic))) {
                dataBean.setName(getString(R.string.tool_synthetic));
                dataBean.setToolImageId(R.drawable.select_brightness_image);
            } else if (name.equals(getString(R.string.tool_professional))) {
                dataBean.setName(getString(R.string.tool_professional));
                dataBean.setToolImageId(R.drawable.select_manual_image);
            } else if (name.equals("INT")) {
                dataBean.setName("INT");
                dataBean.setToolImageId(R.drawable.select_brightness_image);
            }
            this.list.add(dataBean);
        }
    }

    /**
     * Builds the type-picker popup over modelList. initView calls it, and initType calls it again
     * once modelList is filled, replacing titlePopup. Picking an entry shows its type name, makes
     * its model names the new listName and requests that function list.
     */
    private void initTitlePopup() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_type_recy_z, null);
        titlePopup = EasyPopup.create()
                // Set up the pop-up layout
                .setContentView(contentView)
                .setWidth(Utils.dip2px(this, 100))
                // Whether to focus
                .setFocusAndOutsideEnable(true)
                // Dim the background
                .setBackgroundDimEnable(true)
                // Mask layer transparency (0.0-1.0)
                .setDimValue(0.6f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                    }

                })
                .apply();
        titlePopup.setOnDismissListener(() -> {

        });

        RecyclerView recycler_college = contentView.findViewById(R.id.recycler_model);
        PopModelAdapter adapter = new PopModelAdapter(this, R.layout.pop_tool_item_z, 78);

        recycler_college.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        GridItemDecoration decoration = new GridItemDecoration(mContext, 1);
        decoration.setDrawable(R.drawable.shape_divider);
        recycler_college.addItemDecoration(decoration);
        recycler_college.setAdapter(adapter);
        // The adapter is given modelList as it is at build time, which is why initType rebuilds
        // the popup after filling it.
        adapter.refreshAdapter(modelList);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ModelNameBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ModelNameBean item, Object data) {
                adapter.setSelPosition(position);
                mDataBinding.tvToolType.setText(item.getModelName());
                mDataBinding.tvToolTypeChoose.setText(item.getModelName());
                // Replaces the shared names, so the next sorted order is saved under this type's
                // key.
                listName = item.getListName();
                mViewModel.getFunctionList(listName);
                titlePopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ModelNameBean item, Object data) {

            }
        });
    }

    /**
     * Builds the right-hand switcher over mainList. Picking an entry changes the target: groupId
     * and groupName are replaced, the header texts are redone and functions are requested for the
     * entry's model names, which rebuilds the tabs in initData. A search field filters the entries
     * by name.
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

        EditText et_pop_device = view.findViewById(R.id.et_pop_device);
        TextView tvTitle = view.findViewById(R.id.tv_pop_title);
        // The popup title and search hint depend on the source; other values leave the layout
        // defaults.
        if (source == 0) {
            tvTitle.setText(R.string.pop_light_en);
            et_pop_device.setHint(R.string.light_name);
        } else if (source == 1) {
            tvTitle.setText(R.string.pop_light_dv);
            et_pop_device.setHint(R.string.pop_equi_na);
        }


        recycler_pop = view.findViewById(R.id.recycler_pop);
        popAdapter = new ToolPopAdapter(this, R.layout.pop_scenes_item_z, 8);
        popAdapter.setGroupName(groupName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_pop.setLayoutManager(layoutManager);
        recycler_pop.setAdapter(popAdapter);
        popAdapter.refreshAdapter(mainList);
        popAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainBean item, Object data) {
                // Starts the fixed 3-second spinner even if no request follows.
                startLoading();
                groupId = item.getDataId();
                groupName = item.getDataName();
                if (source == 0) {
                    groupId = item.getDataId();
                    groupName = item.getDataName();
                    Log.e("TAG", "onItemClick: ======groupName====设备===" + groupName);
                    // Same hyphen split as in initView, but a name without a hyphen shows the
                    // unknown-type text instead of the name.
                    if (!TextUtils.isEmpty(groupName) && groupName.indexOf("-") != -1) {
                        mDataBinding.tvToolTitle.setText(groupName.substring(groupName.indexOf("-") + 1));

                        mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
                        mDataBinding.tvToolTypeChoose.setText(groupName.substring(0, groupName.indexOf("-")));
                    } else {
                        mDataBinding.tvToolTitle.setText(groupName);

                        mDataBinding.tvToolType.setText(getString(R.string.item_un_known));
                        mDataBinding.tvToolTypeChoose.setText(getString(R.string.item_un_known));
                    }
                    listName = item.getListName();
                    // An entry with no model names changes the target but keeps the current tools,
                    // since no request is made.
                    if (listName != null && listName.size() > 0)
                        mViewModel.getFunctionList(listName);

                } else if (source == 1) {
                    if (item.getDataType() == 0) {// Group
                        // A group entry needs species > 0 and dataSize > 0. Otherwise a toast is
                        // shown and the method returns before the popup is dismissed, so the popup
                        // stays open.
                        if (!(item.getSpecies() > 0 && item.getDataSize() > 0)) {
                            ToastUitl.showShort(getString(R.string.toast_group_no));
                            return;
                        }
                        groupId = item.getDataId();
                        groupName = item.getDataName();
                        mDataBinding.tvToolTitle.setText(groupName);

                        Log.e("TAG", "onItemClick: ======groupName====组===" + groupName+item.getDataType());

                        // Groups show the tappable type picker instead of the fixed type label.
                        mDataBinding.tvToolType.setVisibility(View.GONE);
                        mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
                        listName = item.getListName();
                        Log.e("TAG", "onItemClick: ======listName====组===" + listName);
                        if (listName != null && listName.size() > 0)
                            mViewModel.getFunctionList(listName);
                    } else {
                        groupId = item.getDataId();
                        groupName = item.getDataName();
                        mDataBinding.tvToolType.setVisibility(View.VISIBLE);
                        mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(groupName) && groupName.indexOf("-") != -1) {
                            mDataBinding.tvToolTitle.setText(groupName.substring(groupName.indexOf("-") + 1));
                            mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
                            mDataBinding.tvToolTypeChoose.setText(groupName.substring(0, groupName.indexOf("-")));
                        } else {
                            mDataBinding.tvToolTitle.setText(groupName);
                            mDataBinding.tvToolType.setText(getString(R.string.item_un_known));
                            mDataBinding.tvToolTypeChoose.setText(getString(R.string.item_un_known));
                        }
                        listName = item.getListName();
                        if (listName != null && listName.size() > 0)
                            mViewModel.getFunctionList(listName);
                    }

                }
                // Tells the adapter which entry is now current.
                popAdapter.setGroupName(groupName);

                // With sync on, the new target is asked for its status right away.
                if (synch == 1) {
                    setSaturation(groupId);
                }

                toolPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainBean item, Object data) {

            }
        });

        // Runs only on the keyboard's search action. An empty query, or demo mode, shows the full
        // list; any other text filters it. Returning false leaves the event to the default
        // handling.
        et_pop_device.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(et_pop_device);
                String content = et_pop_device.getText().toString().trim();
                if (TextUtils.isEmpty(content) || groupType == 99) {
                    popAdapter.refreshAdapter(mainList);
                } else {
                    screeningScenes(content, mainList);
                }
            }
            return false;
        });
    }

    // Filter the popup entries by name
    private void screeningScenes(String content, List<MainBean> list) {
        // Case-sensitive substring match, done off the main thread. With source 0 every entry must
        // carry a device. With source 1 the group name is used when there is one, otherwise the
        // device name, and entries with neither are left out.
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> listData = new ArrayList<>();
            // Device
            if (source == 0) {
                for (MainBean item : list) {
                    boolean bool = item.getBleMeshDevice().getName().contains(content);
                    if (bool)
                        listData.add(item);
                }
            } else if (source == 1) {
                for (MainBean item : list) {
                    if (item.getBleMeshGroup() != null) {
                        boolean bool = item.getBleMeshGroup().getName().contains(content);
                        if (bool)
                            listData.add(item);
                    } else if (item.getBleMeshDevice() != null) {
                        boolean bool = item.getBleMeshDevice().getName().contains(content);
                        if (bool)
                            listData.add(item);
                    }
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                popAdapter.refreshAdapter(listData);
            });
        });
    }

    /**
     * Builds the more-tools grid popup. Tapping a cell jumps to that tool. Manage starts drag
     * sorting with a backup, done saves the order to preferences and rebuilds the pager, and
     * closing without done restores the backup.
     */
    private void initPopup() {
        View popView = getLayoutInflater().inflate(R.layout.pop_tool_z, null);
        // Screen width minus a 16 dp margin on each side; for example, on a 1080 px screen at
        // density 3 this gives 1080 - 2 * 48 = 984 px.
        int popWidth = Utils.getScreenW(this) - Utils.dp2px(this, 16) * 2;
        easyPopup = EasyPopup.create()
                // Set up the pop-up layout
                .setContentView(popView)
                .setWidth(popWidth)
                // Whether to focus
                .setFocusAndOutsideEnable(true)
                // Dim the background
                .setBackgroundDimEnable(true)
                // Mask layer transparency (0.0-1.0)
                .setDimValue(0.6f)
                // The color of the dimmer layer
                .setDimColor(Color.BLACK)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        view.findViewById(R.id.tv_drag_com).setOnClickListener(v -> {
                            // Marks the drag as confirmed, so the dismiss listener keeps the new
                            // order instead of restoring the backup.
                            isSorting = true;
                            Gson gson = new Gson();
                            if (groupType != 99) {
                                // Non-demo orders are saved under the JSON of listName plus the
                                // language code, such as ["A","B"] followed by the code. Demo
                                // orders use the same key initDemo reads.
                                EasySP.init(mContext).putString(gson.toJson(listName) + LanguageUtils.getCurrentLanguage(), gson.toJson(list));
                            } else {
                                Log.e("222", new Gson().toJson(list));
                                EasySP.init(mContext).putString(groupType + modelName + LanguageUtils.getCurrentLanguage(), gson.toJson(list));
                            }
                            // A new pager adapter over the reordered list makes the pages follow
                            // the new order; page 0 is then selected in both the pager and the
                            // grid.
                            devicesToolAdapter = new DevicesToolAdapter(getSupportFragmentManager(), DevicesToolActivity2.this, list);
                            indicatorViewPager.setAdapter(devicesToolAdapter);
                            indicatorViewPager.setCurrentItem(0, true);
                            adapter.setSelectedPosition(0);
                            easyPopup.dismiss();


                        });
                    }
                })
                .apply();

        RecyclerView recycler_tool = popView.findViewById(R.id.recycler_tool);

        // Four columns; the ItemTouchHelper callback allows drags in all four directions for a
        // grid.
        recycler_tool.setLayoutManager(new GridLayoutManager(this, 4));

        // 5 dp between cells and 10 dp at the outer edges, both converted to pixels for this
        // screen.
        int spaceItemDecoration = Utils.dip2px(this, 5);
        int spaceOutItemDecoration = Utils.dip2px(this, 10);
        GridSpaceItemDecoration spaceItemDecoration1 = new GridSpaceItemDecoration(4, spaceItemDecoration, spaceOutItemDecoration);
        recycler_tool.addItemDecoration(spaceItemDecoration1);
        adapter = new DevicesToolPopAdapter(mContext, R.layout.item_control_menu, 2);
        recycler_tool.setAdapter(adapter);
        adapter.refreshAdapter(list);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ToolBean item, Object data) {
                // A cell's index equals its page index, because the grid and the pager both show
                // `list` in the same order.
                adapter.setSelectedPosition(position);
                mDataBinding.viewPage.setCurrentItem(position);
                indicatorViewPager.setCurrentItem(position,true);
                devicesToolAdapter.setSelectedPosition(position);
                easyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ToolBean item, Object data) {

            }
        });
        TextView tv_drag_com = popView.findViewById(R.id.tv_drag_com);
        TextView tv_title_13 = popView.findViewById(R.id.tv_title_13);
        TextView tvManage = popView.findViewById(R.id.tv_manage_tool);
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_title_13.setVisibility(View.VISIBLE);
                tv_drag_com.setVisibility(View.VISIBLE);
                // The copy is taken before any drag, so a dismiss without done can restore exactly
                // this order.
                sortBackup = new ArrayList<>(list);
                // Attaching the helper here means long-press dragging works only in manage mode.
                helper.attachToRecyclerView(recycler_tool);
                tvManage.setVisibility(View.GONE);
            }
        });
        easyPopup.setOnDismissListener(() -> {
            Utils.rotateArrow(mDataBinding.ivSetSw, true);
            tv_title_13.setVisibility(View.INVISIBLE);
            tv_drag_com.setVisibility(View.INVISIBLE);
            tvManage.setVisibility(View.VISIBLE);
            // A sort not confirmed with done is undone.
            if (!isSorting && sortBackup != null) {
                list.clear();
                list.addAll(sortBackup);
            }
            // The helper is detached and the backup dropped, so the next opening starts outside
            // manage mode.
            sortBackup = null;
            helper.attachToRecyclerView(null);
        });

    }

    /**
     * Drag-only callback: swiping is disabled and a long press starts a drag. onMove swaps
     * neighbours one step at a time, so the dragged item lands at the target and the items between
     * shift by one; for example, moving index 0 to 3 in [A, B, C, D] gives [B, C, D, A].
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            final int dragFlags;
            int swipeFlags = 0;
            // Grids can drag in all four directions, vertical lists only up and down, and any
            // other layout not at all.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = 0;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            final int fromPosition = viewHolder.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                //Move backward
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                //Move frontward
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            // Only the grid is told about the move; the pager is rebuilt from `list` when done is
            // tapped.
            adapter.notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

            // A 70 ms vibration marks the start of a drag; the idle state that follows a drop does
            // not vibrate.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);


        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // After a drop the whole grid is redrawn from `list`, so cell highlights match the new
            // positions.
            adapter.notifyDataSetChanged();
            adapter.refreshAdapter(list);

        }

    });

    // Requests the current mode status of the group while the proxy is connected
    private void setSaturation(int groupId) {
        // Demo targets are not real mesh nodes, so nothing is requested.
        if (groupType == 99) return;
        // Nothing is requested while no proxy is connected; newNetwork must be non-null.
        if (newNetwork.isProxyConnected()) {
            // The logged frame is "C" followed by 0x01, 0x0D, which is 43 01 0D in hex.
            byte[] header2 = "C".getBytes();
            byte[] mode = new byte[]{0x01, 0x0D};
            byte[] data2 = new byte[header2.length + mode.length];
            System.arraycopy(header2, 0, data2, 0, header2.length);//Copy the contents of the source array to the target array
            System.arraycopy(mode, 0, data2, header2.length, mode.length);

            Log.e("TAG", "=====setSaturation: >>>>>>>获取设备模式>>>>>>>" + HexUtil.formatHexString(data2));
            if (lightingService != null) {
                LqVendorClient devicesClient = lightingService.getLqVendorClient();
                if (devicesClient != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "3开始获取设备C_STATUS信息1次-getCstatus-"
                            + groupId
                    );

                    // The status request itself goes through the vendor client, addressed by
                    // groupId.
                    devicesClient.getCstatus(groupId, 2000, lightingService);
                }
            }
        }
    }

    // Network Devices - On-off Switch
    private void setSwitchInstruc(boolean bool, int groupId) {
        // Demo mode sends no command; the button still toggles the on-screen state.
        if (groupType == 99) return;
        if (newNetwork.isProxyConnected()) {
            byte[] header = "B".getBytes();
            byte[] content = null;
            // callin is 0xFC when turning off and 0xFE (0xFC + 2) when turning on. The content is
            // 0x02, a check byte from Utils.getXor over callin and 0x00, then callin and 0x00, and
            // "B" is put in front.
            int callin = 0xfc;
            if (bool)
                callin += 2;
            else
                callin += 0;
            content = new byte[]{0x02, Utils.getXor(new byte[]{(byte) callin, 0x00}), (byte) callin, 0x00};
            byte[] data = new byte[header.length + content.length];
            System.arraycopy(header, 0, data, 0, header.length);//Copy the contents of the source array to the target array
            System.arraycopy(content, 0, data, header.length, content.length);
            Log.e("TAG", "=====setSwitchInstruc: >>>>>>>>>>>>>>" + HexUtil.formatHexString(data));

            if (lightingService != null) {
                LqVendorClient devicesClient = lightingService.getLqVendorClient();
                if (devicesClient != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = B");

                    // The on/off command is sent through the vendor client, addressed by groupId.
                    devicesClient.ctrlOnOff(groupId, bool);
                }
            }

        } else {
            // Without a proxy only a toast is shown; isSwitch and the layout have already been
            // changed by the caller.
            ToastUitl.showShort(getString(R.string.device_not_conn));
        }
    }

    /**
     * Paints the bottom bar as a vertical gradient from fully transparent at the top to the given
     * colour at alpha 120 of 255 (about 47%) at the bottom; for example (255, 0, 0) gives clear
     * fading to translucent red. It does nothing while the light is off.
     */
    public void setBottomMenuBackGround(int r, int g, int b) {
        if (!isSwitch) return;
        Log.e("22", "=======ints[0]====1111===" + r);
        Log.e("22", "=======ints[0]====1111===" + g);
        Log.e("22", "=======ints[0]====1111===" + b);
        int[] ints = {Color.argb(0, 0, 0, 0), Color.argb(120, r, g, b)};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, ints);
        mDataBinding.bottomMenu.setBackground(drawable);
    }

    public void setBottomINTGround(int value) {
        if (!isSwitch) return;
        // Works on the bar's current background, which must be a GradientDrawable; when the bar
        // has none, the swatch background drawable is loaded.
        GradientDrawable myButtonGradientDrawable = (GradientDrawable) mDataBinding.bottomMenu.getBackground();
        if (myButtonGradientDrawable == null)
            myButtonGradientDrawable = (GradientDrawable) getDrawable(R.drawable.shape_swatches_bottom_bg);

        // Alpha falls as value rises: 100 gives 0 and 50 gives 127. Because 2.55 is not exact in
        // binary, 100 * 2.55 is just under 255, so value 0 gives 254 after truncation.
        myButtonGradientDrawable.setAlpha((int) ((100 - value) * 2.55));
        mDataBinding.bottomMenu.setBackground(myButtonGradientDrawable);
    }
}
