/*
 * Shows a user's saved light presets for one device or one group on a landscape screen. The
 * presets are sorted into function tabs and support paging, search, rename, delete, QR sharing and
 * QR import. Intent extras supply the tab list and model names. For a group (deviceType 0) that
 * arrives with no tools, the tabs are built later from a function list fetched through the view
 * model. Each tab change, refresh or edit resets the page counter and the record list, then
 * requests pages of 20, and LiveData observers registered in initData append the records to the
 * adapters. Picking a card returns its preset value with result code 534, and leaving returns
 * isSwitch with code 533.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.preset.PreinstallActivity;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.common.bean.ModelNameBean;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramPresetsBinding;
import com.fenlerix.bluetoothled.ui.HMSScanCaptureActivityActivity;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.preset.PreinstallViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramPresetsContentAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramPresetsTabAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramCommonDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramPresetQrCodeDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;
import com.fenlerix.bluetoothled.util.view.dialog.LoginHintDialog;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the listeners and observers: currentIndex and
 * devTypeFunctionId identify the selected tab, current is the 1-based page number, and array holds
 * every record loaded so far for that tab.
 */
@PageId("设备-预设记录")
public class DiagramPresetsActivity extends BaseMvvmActivity<ActivityDiagramPresetsBinding, PreinstallViewModel> {

    private DiagramPresetsTabAdapter tabAdapter;
    private DiagramPresetsContentAdapter contentAdapter;

    /**
     * Tab tools, in tab order, so currentIndex and tab adapter positions index into it directly.
     * The list is final, so both the intent copy and a rebuild from server functions refill it in
     * place.
     */
    private final List<ToolBean> list = new ArrayList<>();
    /**
     * All records loaded for the selected tab across pages. The content adapter is built on this
     * same instance, and search filters it into a separate list.
     */
    private final List<PreinstallBean.DataBean.RecordsBean> array = new ArrayList<>();

    private String groupName;
    /**
     * Stays at -1 when the extra is missing. A value of 0 takes the group path, where preset ids
     * are built from the stored user id rather than taken from the tab.
     */
    private int deviceType;
    /**
     * Only read from the intent and echoed back when the screen is left.
     */
    private boolean isSwitch;
    private int groupId;
    /**
     * Kept as a field so the page observer can close it after the sync reload lands, and so a
     * second tap does not stack another dialog.
     */
    private LoginHintDialog syncingDialog;

    /**
     * Id of the selected tab's function, sent as the preset list key for non-group screens and as
     * the import target when a scanned code matches no tab.
     */
    private String devTypeFunctionId;
    /**
     * Tool type of the selected tab. It is passed to the content adapter for rendering and
     * returned with a chosen preset so the caller knows how to read presetVal.
     */
    private int viewType;
    /**
     * Index of the selected tab. It is also set by a scan import, so the addPreset observer
     * reloads the tab that received the preset.
     */
    private int currentIndex;
    private String typeNameT;
    /**
     * Model names of the device or group. They choose the card naming style, filter server
     * functions and are compared with the node keys of a scanned group preset.
     */
    private List<String> modelNameList = new ArrayList<>();
    /**
     * May be null when the extra is absent; initTabList checks for that before using its first
     * entry.
     */
    private List<ModelNameBean> modelList = new ArrayList<>();
    /**
     * Page number for the next request. Every reset path sets it to 1 together with clearing
     * array, and load-more only increments it.
     */
    private int current = 1;

    /**
     * Registered first thing in initView, because the ActivityResult API only accepts registration
     * before the activity reaches the started state.
     */
    private ActivityResultLauncher<Intent> scanLauncher;

    @Override
    protected int initLayoutId() {
        // The fullscreen flag is set here, before the layout id is returned, so the window is
        // flagged before the content is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_diagram_presets;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public int screenOrientation() {
        // Fixed landscape, matching the two-column grids below.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public PreinstallViewModel initViewModel() {
        return new PreinstallViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters here: extras must be read before applyListNameType uses modelNameList, the
        // adapters must exist before tabs and names are applied, and initTabList may already fire
        // a request whose result goes to those adapters.
        initScan();

        readIntentExtras();
        initRecyclerViews();
        applyListNameType();
        initTabList();
        setListeners();
    }

    /**
     * Copies the launch extras into fields. The tool list is optional; without it the tabs come
     * from the function list request.
     */
    private void readIntentExtras() {
        groupName = getIntent().getStringExtra("groupName");
        ArrayList<ToolBean> toolList = getIntent().getParcelableArrayListExtra("ToolList");
        if (toolList != null) {
            list.clear();
            list.addAll(toolList);
        }
        modelList = getIntent().getParcelableArrayListExtra("modelList");
        modelNameList = getIntent().getStringArrayListExtra("listName");
        // Defaults to an empty list so the later contains calls and the HashSet built during scan
        // import never see null.
        if (modelNameList == null) {
            modelNameList = new ArrayList<>();
        }
        deviceType = getIntent().getIntExtra("deviceType", -1);
        isSwitch = getIntent().getBooleanExtra("isSwitch", false);
        groupId = getIntent().getIntExtra("groupId", -1);
        typeNameT = getIntent().getStringExtra("typeNameT");
        // The title keeps its layout text when no group name is passed.
        if (!TextUtils.isEmpty(groupName)) {
            mDataBinding.tvTitle.setText(groupName);
        }
    }

    /**
     * Tabs use a two-column grid with 14dp gaps, and presets use a two-column staggered grid with
     * 20dp gaps so cards of different heights pack together.
     */
    private void initRecyclerViews() {
        tabAdapter = new DiagramPresetsTabAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mDataBinding.diagramPresetsTabRecycler.setLayoutManager(gridLayoutManager);
        mDataBinding.diagramPresetsTabRecycler
                .addItemDecoration(new GridSpaceItemDecoration(2,
                        Utils.dip2px(this, 14), Utils.dip2px(this, 14)));
        mDataBinding.diagramPresetsTabRecycler.setAdapter(tabAdapter);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mDataBinding.diagramPresetsContentRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mDataBinding.diagramPresetsContentRecyclerView
                .addItemDecoration(new GridSpaceItemDecoration(2,
                        Utils.dip2px(this, 20), Utils.dip2px(this, 20)));
        // The adapter receives the same array instance that the observers fill, and setDate later
        // passes either that list or a filtered copy.
        contentAdapter = new DiagramPresetsContentAdapter(this, array);
        mDataBinding.diagramPresetsContentRecyclerView.setAdapter(contentAdapter);
    }

    /**
     * Picks the card naming style from the model names: 2 for B models, 1 for D models, 0
     * otherwise. B is tested first, so ["220D","350B"] matches "350B" and gives 2.
     */
    private void applyListNameType() {
        if (modelNameList != null) {
            if (StringUtil.arrayIsContains(modelNameList, "B") || modelNameList.contains("120B")
                    || modelNameList.contains("220B") || modelNameList.contains("350B") || modelNameList.contains("450B")) {
                contentAdapter.setListNameType(2);
            } else if (StringUtil.arrayIsContains(modelNameList, "D") || modelNameList.contains("120D")
                    || modelNameList.contains("220D") || modelNameList.contains("350D") || modelNameList.contains("450D")) {
                contentAdapter.setListNameType(1);
            } else {
                contentAdapter.setListNameType(0);
            }
        } else {
            contentAdapter.setListNameType(0);
        }
    }

    /**
     * With tools from the intent, the first tab is selected and its first page is requested right
     * away. Without tools, only a group with at least one model requests the function list, and
     * the tabs are filled when getFunctionListLiveData answers; any other case leaves the screen
     * empty.
     */
    private void initTabList() {
        if (list.isEmpty()) {
            if (deviceType == 0 && modelList != null && !modelList.isEmpty()) {
                mViewModel.getFunctionList(modelList.get(0).getListName());
            }
            return;
        }
        tabAdapter.refreshAdapter(list);
        tabAdapter.setSelectedPosition(0);
        currentIndex = 0;
        devTypeFunctionId = list.get(0).getDevTypeFunctionId();
        viewType = list.get(0).getType();
        getPresetList();
    }

    /**
     * Requests page current with size 20 for the selected tab. A non-group screen uses
     * devTypeFunctionId as it is.
     */
    private void getPresetList() {
        if (list.isEmpty()) return;
        String devTypeNameId = devTypeFunctionId;
        // Group presets are stored under the user id plus a per-function suffix
        if (deviceType == 0) {
            // The suffix per tool type matches resolveGroupDevTypeFunctionId, so a scanned group
            // preset is stored under the key this tab later loads. For example, with user id 42, a
            // CCT tab (type 2) requests 421. Type 7 has no case and keeps devTypeFunctionId.
            switch (list.get(currentIndex).getType()) {
                case 8:
                    devTypeNameId = EasySP.init(mContext).getString("userId") + "0";
                    break;
                case 2:
                    devTypeNameId = EasySP.init(mContext).getString("userId") + "1";
                    break;
                case 1:
                    devTypeNameId = EasySP.init(mContext).getString("userId") + "2";
                    break;
                case 0:
                    devTypeNameId = EasySP.init(mContext).getString("userId") + "3";
                    break;
                case 3:
                    devTypeNameId = EasySP.init(mContext).getString("userId") + "4";
                    break;
                case 4:
                    devTypeNameId = EasySP.init(mContext).getString("userId") + "5";
                    break;
                case 5:
                    devTypeNameId = EasySP.init(mContext).getString("userId") + "6";
                    break;
                case 6:
                    devTypeNameId = EasySP.init(mContext).getString("userId") + "7";
                    break;
            }
        }
        // The page size of 20 is the same number the page observer compares against when deciding
        // whether load-more stays on.
        mViewModel.getPresetList(devTypeNameId, current, 20);
    }

    /**
     * Handles the scanner result by importing a preset encoded as JSON with presetVal, presetName,
     * deviceType and type.
     */
    private void initScan() {
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only result code 10001 carrying data is handled. Any other result, including
                    // a cancelled scan, is ignored without a message.
                    if (result.getResultCode() == 10001 && result.getData() != null) {
                        String qrcodemessage = result.getData().getStringExtra("SCAN_RESULT");
                        try {
                            if (StringUtil.isBlank(qrcodemessage)) {
                                ToastUitl.showShort(getString(R.string.text_scanError));
                                return;
                            }

                            LogUtils.log(LogUtils.Type.D, "Test->", "当前功能数据：" + new Gson().toJson(list));
                            LogUtils.log(LogUtils.Type.D, "Test->", "扫描数据：" + qrcodemessage);

                            // A cheap substring check before parsing. Text lacking any of the four
                            // key names is dropped silently, while text that has them but is not
                            // valid JSON reaches the outer catch and shows the scan error toast.
                            if (qrcodemessage.contains("presetVal") && qrcodemessage.contains("presetName")
                                    && qrcodemessage.contains("deviceType") && qrcodemessage.contains("type")) {
                                JSONObject jsonObject = new JSONObject(qrcodemessage);
                                String presetVal = jsonObject.optString("presetVal");
                                String presetName = jsonObject.optString("presetName");
                                // This local shadows the int field, which is why the field is
                                // reached through this.deviceType below.
                                String deviceType = jsonObject.optString("deviceType");
                                String functionName = jsonObject.optString("type");

                                // A code whose deviceType is "group" can only be imported into a
                                // group screen. Any other value must name the same model as this
                                // screen.
                                boolean isSameDevice = TextUtils.equals(deviceType, "group");
                                String selectedDevTypeFunctionId = devTypeFunctionId;

                                if (isSameDevice) {
                                    if (this.deviceType != 0) {
                                        showScanDeviceNotSame();
                                        return;
                                    }
                                    // Collects the node keys with non-blank values and checks them
                                    // against this group's model names. The mismatch dialog
                                    // appears only when the two counts are equal and some model
                                    // name is missing from the keys; with different counts, or
                                    // when presetVal or nodes is not a JSON object, the import
                                    // goes on.
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(presetVal);
                                        String nodes = jsonObject1.optString("nodes");
                                        JSONObject groupNodes = new JSONObject(nodes);
                                        ArrayList<String> group = new ArrayList<>();
                                        Iterator<String> keys = groupNodes.keys();
                                        while (keys.hasNext()) {
                                            String nodesKey = keys.next();
                                            String nodesValue = groupNodes.optString(nodesKey);
                                            if (!StringUtil.isBlank(nodesValue)) {
                                                group.add(nodesKey);
                                            }
                                        }
                                        Set<String> groupSet = new HashSet<>(modelNameList);
                                        if (group.size() == groupSet.size()) {
                                            for (String modelData : groupSet) {
                                                if (!group.contains(modelData)) {
                                                    showScanDeviceNotSame();
                                                    return;
                                                }
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    // Group presets are filed under the user id plus a suffix
                                    // chosen by the scanned function name, the same key
                                    // getPresetList builds for that tab.
                                    selectedDevTypeFunctionId = resolveGroupDevTypeFunctionId(functionName);
                                } else {
                                    // The device name is the group name up to its first hyphen, so
                                    // a group name "120B-Desk" must match a scanned deviceType of
                                    // "120B".
                                    String targetDeviceType = groupName;
                                    if (targetDeviceType != null && targetDeviceType.contains("-")) {
                                        targetDeviceType = targetDeviceType.split("-")[0];
                                    }
                                    if (!TextUtils.equals(deviceType, targetDeviceType)) {
                                        showScanDeviceNotSame();
                                        return;
                                    }
                                }

                                // Looks for the tab whose function name equals the scanned type.
                                // If several match, the last one wins. With no match, currentIndex
                                // and the id keep their current values. Only non-group screens
                                // take the id from the tab.
                                for (int i = 0; i < list.size(); i++) {
                                    ToolBean toolBean = list.get(i);
                                    if (!TextUtils.equals(functionName,
                                            resolveFunctionName(toolBean.getType()))) {
                                        continue;
                                    }
                                    currentIndex = i;
                                    if (this.deviceType != 0) {
                                        selectedDevTypeFunctionId = toolBean.getDevTypeFunctionId();
                                    }
                                }

                                // The addPreset response triggers switchTab(currentIndex), which
                                // reloads the tab that received the import.
                                Map<String, Object> parameter = new HashMap<>();
                                parameter.put("devTypeFunctionId", selectedDevTypeFunctionId);
                                parameter.put("presetName", presetName);
                                parameter.put("presetVal", presetVal);
                                mViewModel.addPreset(parameter);
                                LogUtils.log(LogUtils.Type.D, "Test->", "扫码结果---" + qrcodemessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUitl.showShort(getString(R.string.text_scanError));
                        }
                    }
                });
    }

    /**
     * Maps a scanned function name to the group preset key. An unknown name returns an empty
     * string, which is then sent as devTypeFunctionId.
     */
    private String resolveGroupDevTypeFunctionId(String functionName) {
        if (TextUtils.equals(functionName, "INT")) {
            return EasySP.init(mContext).getString("userId") + "0";
        }
        if (TextUtils.equals(functionName, "CCT")) {
            return EasySP.init(mContext).getString("userId") + "1";
        }
        if (TextUtils.equals(functionName, "HSI")) {
            return EasySP.init(mContext).getString("userId") + "2";
        }
        if (TextUtils.equals(functionName, "RGBW")) {
            return EasySP.init(mContext).getString("userId") + "3";
        }
        if (TextUtils.equals(functionName, "FX")) {
            return EasySP.init(mContext).getString("userId") + "4";
        }
        if (TextUtils.equals(functionName, "色卡")) {
            return EasySP.init(mContext).getString("userId") + "5";
        }
        if (TextUtils.equals(functionName, "拾色器")) {
            return EasySP.init(mContext).getString("userId") + "6";
        }
        if (TextUtils.equals(functionName, "光效拾取")) {
            return EasySP.init(mContext).getString("userId") + "7";
        }
        return "";
    }

    /**
     * Inverse of the tool type numbering used in addToolBeanIfEnabled, so a tab can be compared
     * with the type field of a scanned code. Type 7 and unknown types return an empty string.
     */
    private String resolveFunctionName(int toolType) {
        switch (toolType) {
            case 8:
                return "INT";
            case 2:
                return "CCT";
            case 1:
                return "HSI";
            case 0:
                return "RGBW";
            case 3:
                return "FX";
            case 4:
                return "色卡";
            case 5:
                return "拾色器";
            case 6:
                return "光效拾取";
            default:
                return "";
        }
    }

    /**
     * Reports that the scanned preset does not belong to this device or group; both buttons only
     * close the dialog.
     */
    private void showScanDeviceNotSame() {
        CommonDialog quitDialog = new CommonDialog(mContext);
        quitDialog.setContent(getString(R.string.toast_save_preset_error))
                .setCancelHide(true)
                .setConfirm(getString(R.string.no_close2))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onConfirmClick() {
                        quitDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        quitDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void initData() {
        // A successful import reloads the tab chosen during the scan from page 1.
        mViewModel.addPresetLiveData.observe(this, result -> switchTab(currentIndex));

        // Page 1 replaces the loaded records and later pages append to them, so current must
        // already hold the requested page when the response arrives.
        mViewModel.presetListLiveData.observe(this, body -> {
            if (body.getData() != null) {
                LogUtils.log(LogUtils.Type.D, "Test->", "接口获取单设备列表预设-data:" + new Gson().toJson(body.getData()));
                Log.e("TAG", "returnPresetList: ======body=======" + body.getData().toString());
                if (current == 1) {
                    array.clear();
                }
                array.addAll(body.getData().getRecords());
                // Load-more stays on while the last page returned the full page size of 20.
                // The check is against the size of the last page, not the total loaded.
                mDataBinding.refreshLayout.setEnableLoadMore(body.getData().getRecords().size() >= 20);
                // Ends whichever indicator matches the request: pull-to-refresh for page 1,
                // load-more for later pages.
                if (current == 1) {
                    mDataBinding.refreshLayout.finishRefresh();
                } else {
                    mDataBinding.refreshLayout.finishLoadMore();
                }
                contentAdapter.setViewType(viewType);
                // Passing the full array here replaces any search filter currently shown with the
                // unfiltered records.
                contentAdapter.setDate(array);

                // The syncing hint stays up one more second after the reload lands before it
                // closes.
                if (syncingDialog != null && syncingDialog.isShowing()) {
                    mDataBinding.refreshLayout.postDelayed(() -> syncingDialog.dismiss(), 1000);
                }
            }
        });

        // After a rename, the first page is reloaded so the list shows the name stored on the
        // server.
        mViewModel.putPresetNameLiveData.observe(this, m -> {
            ToastUitl.showShort(getString(R.string.modify_succ));
            array.clear();
            current = 1;
            getPresetList();
        });

        // After a delete, paging restarts at page 1, so pages loaded earlier are not left shifted
        // by the removed record.
        mViewModel.deletePresetLiveData.observe(this, m -> {
            ToastUitl.showShort(getString(R.string.toast_detele_succ));
            array.clear();
            current = 1;
            getPresetList();
        });

        mViewModel.getFunctionListLiveData.observe(this, body -> {
            List<FunctionBean.DataBean> beanList = body.getData();
            // An empty or missing function list keeps the current tabs and sends no preset
            // request.
            if (beanList == null || beanList.isEmpty()) return;
            // The tab list is rebuilt on the UI thread. Tab state and the first page are then
            // reset there too, because the old currentIndex may not exist in the new list.
            ThreadUtil.runOnBackThread(() -> {
                ThreadUtil.runOnUIThread(() -> {
                    buildToolListFromFunctions(beanList);
                    tabAdapter.refreshAdapter(list);
                    tabAdapter.setSelectedPosition(0);
                    currentIndex = 0;
                    array.clear();
                    current = 1;
                    if (!list.isEmpty()) {
                        devTypeFunctionId = list.get(0).getDevTypeFunctionId();
                        viewType = list.get(0).getType();
                        getPresetList();
                    }
                });
            });
        });

        // Only code 5 logs the user out and closes the screen; other codes are ignored here.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                MeshApp.outLog(mActivity);
                finish();
            }
        });
    }

    /**
     * Rebuilds the tab list from server functions whose typeName is one of this screen's model
     * names. A saved tab order, stored under the JSON of modelNameList followed by the current
     * language, decides the order. Without a saved order, tabs follow server order.
     */
    private void buildToolListFromFunctions(List<FunctionBean.DataBean> beanList) {
        list.clear();
        // The source is an in-memory list, so blockingGet returns at once and the filter runs
        // synchronously.
        List<FunctionBean.DataBean> requestData = Observable.fromIterable(beanList)
                .filter(dataBean -> modelNameList.contains(dataBean.getTypeName()))
                .toList().blockingGet();
        Type listType = new TypeToken<List<ToolBean>>() {
        }.getType();
        List<ToolBean> sortList = new Gson().fromJson(EasySP.init(mContext)
                .getString(new Gson().toJson(modelNameList) + LanguageUtils.getCurrentLanguage(), ""), listType);
        if (sortList != null && !sortList.isEmpty()) {
            for (ToolBean sortBean : sortList) {
                for (FunctionBean.DataBean bean : requestData) {
                    String nameType = bean.getFunctionName();
                    // Only the first server function with the saved name is added. Later
                    // duplicates are skipped by the break. The saved names are localized.
                    if (!sortBean.getName().equals(PreinstallActivity.localizedName(mContext, nameType))) {
                        continue;
                    }
                    addToolBeanIfEnabled(nameType, bean);
                    break;
                }
            }
        } else {
            // With no saved order, each filtered function is tried in server order, and disabled
            // or unknown functions are dropped in addToolBeanIfEnabled.
            for (FunctionBean.DataBean bean : requestData) {
                String nameType = bean.getFunctionName();
                addToolBeanIfEnabled(nameType, bean);
            }
        }
    }

    /**
     * Adds a tab only for functions with state 0. Names match either the localized label or the
     * raw server name, and each is given its tool type: RGBW 0, HSI 1, CCT 2, FX 3, then 4 to 7
     * for the remaining tools and 8 for INT. INT has no localized label, so only the raw name
     * matches it. Unrecognized names add nothing.
     */
    private void addToolBeanIfEnabled(String nameType, FunctionBean.DataBean bean) {
        if (bean.getFunctionState() != 0) {
            return;
        }
        if (nameType.equals(getString(R.string.tool_cct)) || nameType.equals("CCT")) {
            list.add(new ToolBean(getString(R.string.tool_cct), 2, bean.getId(), R.drawable.select_cct_image));
        } else if (nameType.equals(getString(R.string.tool_hsi)) || nameType.equals("HSI")) {
            list.add(new ToolBean(getString(R.string.tool_hsi), 1, bean.getId(), R.drawable.select_hsi_image));
        } else if (nameType.equals(getString(R.string.tool_rgbw)) || nameType.equals("RGBW")) {
            list.add(new ToolBean(getString(R.string.tool_rgbw), 0, bean.getId(), R.drawable.select_rgbw_image));
        } else if (nameType.equals(getString(R.string.tool_fx)) || nameType.equals("FX")) {
            list.add(new ToolBean(getString(R.string.tool_fx), 3, bean.getId(), R.drawable.select_fx_image));
        } else if (nameType.equals(getString(R.string.tool_swatches)) || nameType.equals("色卡")) {
            list.add(new ToolBean(getString(R.string.tool_swatches), 4, bean.getId(), R.drawable.select_color_card_image));
        } else if (nameType.equals(getString(R.string.tool_pick)) || nameType.equals("拾色器")) {
            list.add(new ToolBean(getString(R.string.tool_pick), 5, bean.getId(), R.drawable.select_pickup_image));
        } else if (nameType.equals(getString(R.string.tool_synthetic)) || nameType.equals("光效拾取")) {
            list.add(new ToolBean(getString(R.string.tool_synthetic), 6, bean.getId(), R.drawable.select_brightness_image));
        } else if (nameType.equals(getString(R.string.tool_professional)) || nameType.equals("专业手动")) {
            list.add(new ToolBean(getString(R.string.tool_professional), 7, bean.getId(), R.drawable.select_manual_image));
        } else if (nameType.equals("INT")) {
            list.add(new ToolBean("INT", 8, bean.getId(), R.drawable.select_brightness_image));
        }
    }

    private void setListeners() {
        tabAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ToolBean item, Object data) {
                switchTab(position);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ToolBean item, Object data) {
            }
        });
        // Tapping a card's browse control opens the rename, share and delete sheet.
        contentAdapter.setOnClickItemBrowse((view, dataBean) -> showSimpleSingGroup(dataBean));
        // Opening a card returns its presetVal with the current tab's viewType as result 534 and
        // closes the screen.
        contentAdapter.setOnClickItemDetail((view, dataBean) -> {
            TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this), "设备-预设记录-卡片");
            Intent intent = new Intent();
            intent.putExtra("viewType", viewType);
            intent.putExtra("presetVal", dataBean.getPresetVal());
            setResult(534, intent);
            finish();
        });
        mDataBinding.refreshLayout.setDragRate(1f);
        // A pull refresh clears the records first, so the observer rebuilds the list from page 1.
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            array.clear();
            current = 1;
            getPresetList();
        });
        // Load-more moves to the next page, and the observer appends its records because current
        // is no longer 1.
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            current += 1;
            getPresetList();
        });
        // Search filters only the records already loaded, with no server request, and an empty
        // query shows all of them again. Returning false leaves the default editor action handling
        // in place.
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                String keyWord = mDataBinding.etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    screening(keyWord);
                } else {
                    contentAdapter.setDate(array);
                }
            }
            return false;
        });
        // Only logs a tracking event when the field is touched. Returning false lets the touch
        // continue to the field.
        mDataBinding.etSearch.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this), "设备-预设记录-搜索");
            }
            return false;
        });
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold while there is text and normal when empty; style 1 is Typeface.BOLD and
                // style 0 is Typeface.NORMAL.
                if (s.length() > 0) {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(1));
                } else {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (EasySP.init(this).getBoolean("visitor")) {
            mDataBinding.llRightChildViewSyncIv.setImageResource(R.mipmap.icon_signin2);
        }
        mDataBinding.ivLeftView.setOnClickListener(v -> finishWithBackResult());
        mDataBinding.llRightChildViewScanIv.setOnClickListener(v -> checkCameraPermissionsOpenScan());
        // Visitors are sent to the login prompt instead. Otherwise page 1 is requested again; the
        // array is not cleared here because the page 1 response replaces it, and the syncing hint
        // is closed by that same observer.
        mDataBinding.llRightChildViewSyncIv.setOnClickListener(v -> {
            TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this), "设备-预设记录-刷新");
            if (EasySP.init(mContext).getBoolean("visitor")) {
                setLoginDialog();
                return;
            }
            current = 1;
            getPresetList();
            setSyncingDialog();
        });
    }

    /**
     * Positions outside the tab list are ignored. A valid switch clears the search text, the
     * records and the page number, so the new tab starts from an empty, unfiltered page 1.
     */
    private void switchTab(int position) {
        if (position >= 0 && position < list.size()) {
            currentIndex = position;
            tabAdapter.setSelectedPosition(position);
            mDataBinding.etSearch.setText("");
            array.clear();
            current = 1;
            devTypeFunctionId = list.get(position).getDevTypeFunctionId();
            viewType = list.get(position).getType();
            contentAdapter.setViewType(viewType);
            getPresetList();
            TrackTools.CustromTrackViewOnClick(this, TrackTools.getPageId(this), "设备-预设记录-" + list.get(position).getName() + "");
        }
    }

    /**
     * Case-sensitive substring match on preset names. The result goes into a new list, so array
     * still holds every loaded record for the next search or page.
     */
    private void screening(String keyWord) {
        List<PreinstallBean.DataBean.RecordsBean> screenList = new ArrayList<>();
        for (PreinstallBean.DataBean.RecordsBean recordsBean : array) {
            if (recordsBean.getPresetName().contains(keyWord)) {
                screenList.add(recordsBean);
            }
        }
        contentAdapter.setDate(screenList);
    }

    /**
     * Returns early while a syncing dialog is already showing, so repeated taps do not stack
     * dialogs.
     */
    private void setSyncingDialog() {
        if (syncingDialog != null && syncingDialog.isShowing()) return;
        syncingDialog = new LoginHintDialog(this);
        syncingDialog.setContent(getString(R.string.syncing_text_hint))
                .setConfirm(getString(R.string.i_know_msg));
        syncingDialog.setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                syncingDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                syncingDialog.dismiss();
            }
        }).show();
    }

    /**
     * Offers login to visitors; confirming opens the login screen and leaves this one open.
     */
    private void setLoginDialog() {
        LoginHintDialog loginDialog = new LoginHintDialog(this);
        loginDialog.setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                loginDialog.dismiss();
                startActivity(LoginActivity.class);
            }

            @Override
            public void onCancelClick() {
                loginDialog.dismiss();
            }
        }).show();
    }

    /**
     * Result 533 carries isSwitch back to the caller. Both the back button and the left toolbar
     * icon end here.
     */
    private void finishWithBackResult() {
        Intent backup = new Intent();
        backup.putExtra("isSwitch", isSwitch);
        setResult(533, backup);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and always goes through finishWithBackResult, so the caller
        // gets result 533 rather than a cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finishWithBackResult();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Action sheet for one preset. The selected index follows the order the items are added below:
     * 0 renames, 1 shares, 2 deletes.
     */
    private void showSimpleSingGroup(PreinstallBean.DataBean.RecordsBean dataBean) {
        DiagramSingleSelectedDialog simpleSingGroupDialog = new DiagramSingleSelectedDialog(this);
        simpleSingGroupDialog.setOnClickListener(new DiagramSingleSelectedDialog.OnClickListener() {
            @Override
            public void onSingleSelectedIndex(int selectedIndex) {
                if (selectedIndex == 0) {
                    setRename(getString(R.string.rename_sheet), dataBean.getId(), dataBean.getPresetName());
                } else if (selectedIndex == 1) {
                    showPresetQrCode(dataBean);
                } else if (selectedIndex == 2) {
                    setDelete(dataBean.getPresetName(), dataBean.getId());
                }
            }

            @Override
            public void onCancelClick() {}
        });
        ArrayList<DiagramSingleSelectedDialog.DiagramSingleItemBean> list = new ArrayList<>();
        list.add(new DiagramSingleSelectedDialog.DiagramSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet)));
        list.add(new DiagramSingleSelectedDialog.DiagramSingleItemBean(R.mipmap.newui_dialog_more_10, getString(R.string.preset_share)));
        list.add(new DiagramSingleSelectedDialog.DiagramSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.delete_records)));
        simpleSingGroupDialog.setContent(list);
        simpleSingGroupDialog.show();
    }

    /**
     * The share dialog receives the tab list and the group name along with the record, since a
     * shared code carries the device name and the function type read back by the scan import.
     */
    private void showPresetQrCode(PreinstallBean.DataBean.RecordsBean dataBean) {
        new DiagramPresetQrCodeDialog(this, dataBean, list, groupName)
                .setOnDiagramPresetQrCodeListener(() -> {})
                .show();
    }

    /**
     * A blank name only shows a toast and sends no request. A non-empty name is sent with the
     * record id, and the observer then reloads page 1.
     */
    private void setRename(String reName, String itemId, String cacheRename) {
        new DiagramInputEditTextDialog(mContext)
                .setTitle(reName)
                .setContent(cacheRename)
                .setContentHint(getString(R.string.Please_enter))
                .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            Map<String, Object> parameter = new HashMap<>();
                            parameter.put("id", itemId);
                            parameter.put("presetName", content);
                            mViewModel.putPresetName(parameter);
                        } else {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                })
                .show();
    }

    /**
     * The preset is deleted only after confirmation, and the deletePreset observer then reloads
     * from page 1.
     */
    private void setDelete(String name, String itemId) {
        new DiagramCommonDialog(mContext)
                .setContentStart(getString(R.string.dialog_delete_que))
                .setContentName(name)
                .setContentEnd(getString(R.string.wenhao))
                .setOnClickListener(new DiagramCommonDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        mViewModel.deletePreset(itemId);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                })
                .show();
    }

    /**
     * The scanner opens only after the permission request is granted; a denial does nothing. The
     * extra passes this activity's simple class name to the scanner.
     */
    private void checkCameraPermissionsOpenScan() {
        PermissionUtils permissionUtils = new PermissionUtils(mActivity);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mActivity, HMSScanCaptureActivityActivity.class);
                intent.putExtra("type", getClass().getSimpleName());
                scanLauncher.launch(intent);
            }

            @Override
            public void onDenied(List<String> deniedList) {
            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(true, false, false, false, false));
    }

    /**
     * The request code screenMarker is used only when launched from an Activity. Any other context
     * starts the screen without a result, so 533 and 534 are never delivered there.
     */
    public static void enterThis(Context context, Bundle bundle, int screenMarker) {
        Intent intent = new Intent(context, DiagramPresetsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, screenMarker);
        } else {
            context.startActivity(intent);
        }
    }

}
