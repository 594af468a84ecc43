/*
 * Lets the user place a scene's devices on a read-only copy of a diagram canvas, keep them as a
 * pending binding list, and save the canvas with its template details to the server. Startup reads
 * the launch extras, adds a DesignerViewGroup to the root frame, restores the canvas from JSON
 * once the frame has a size, and then loads the stored bindings for this diagram and scene; those
 * bindings set the selected and visible flags in the device list. Saving stores the bindings
 * locally, snapshots the canvas without the bound device icons, uploads the cover, effect and
 * information images one after another, and then sends an add or edit request. After an add, a
 * list query finds the new template id, and the bindings move to that id.
 * navigateAfterDiagramSubmit blocks a second save while one is running and decides whether the
 * control page opens afterwards.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramListBean;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramBindBinding;
import com.fenlerix.bluetoothled.ui.fragment.main.MainLightFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.DiagramCanvasActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramBindDeviceItemAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.DesignerViewGroup;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramBindCacheBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramCommonDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramPhotoCameraDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasPayloadCache;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasSnapshotHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.ElementViewUtils;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlLaunchHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * 绑定模板：在画布上放置场景设备并保存模板；从列表进入时可跳转修改画布。
 */
public class DiagramBindActivity extends BaseMvvmActivity<ActivityDiagramBindBinding, DiagramViewModel>
        implements View.OnClickListener {
    /**
     * Keys read back by readIntentExtras. The background, name, info, image and information extras
     * use literal keys such as "bgUrl" rather than constants, and applyCanvasFromEditResult reads
     * the same literals from the canvas editor's result intent.
     */
    public static final String EXTRA_SCENE_ID = "sceneId";
    public static final String EXTRA_DIAGRAM_ID = "diagramId";
    public static final String EXTRA_CANVAS_JSON = "canvasJson";
    public static final String EXTRA_ENTRY_SOURCE = "entrySource";
    public static final String EXTRA_SAVE_AS_NEW_DIAGRAM = "saveAsNewDiagram";

    /** 从画布进入：编辑按钮直接返回画布。 */
    public static final int ENTRY_FROM_CANVAS = 0;
    /** 从模板列表进入：编辑按钮打开画布修改模板。 */
    public static final int ENTRY_FROM_LIST = 1;

    /**
     * Serves both as the request code in the Activity overload of enterThis and as the result code
     * set in deliverCanvasSyncResultIfNeeded, so the caller sees the same number in both places.
     */
    public static final int RESULT_BIND_CANVAS_SYNC = 1004;

    /**
     * Set to true in the result intent only when deliverCanvasSyncResultIfNeeded runs, next to the
     * "bgUrl" and "bgPath" extras.
     */
    public static final String EXTRA_RESULT_BG_SYNC = "resultBgSync";
    /**
     * Fallback key for the edited layout when DiagramCanvasPayloadCache has no result JSON.
     */
    public static final String EXTRA_RESULT_CANVAS_JSON = "resultCanvasJson";
    /**
     * onActivityResult accepts the editor's result only when the request code is
     * REQUEST_EDIT_CANVAS and the result code is RESULT_CANVAS_EDIT_SYNC.
     */
    public static final int REQUEST_EDIT_CANVAS = 1005;
    public static final int RESULT_CANVAS_EDIT_SYNC = 1006;

    /**
     * Created in initBindCanvas; before that it is null, and most canvas-related methods return
     * early in that case.
     */
    private DesignerViewGroup bindDesignerView;
    private DiagramBindDeleteOverlayHelper deleteOverlayHelper;
    private DiagramBindDragHelper bindDragHelper;
    private DiagramBindDeviceItemAdapter diagramBindDeviceItemAdapter;
    /**
     * Full device list of the current scene, rebuilt by every loadBindDeviceList call. The search
     * filter copies from it and never changes it.
     */
    private final ArrayList<MainBean> deviceBeans = new ArrayList<>();
    /**
     * Bindings shown on the canvas and written by performSaveBind. upsertPendingDevice keeps at
     * most one item per device id.
     */
    private final List<DiagramBindCacheBean.DeviceBindItem> pendingBindDevices = new ArrayList<>();
    /**
     * Key for local binding storage, resolved from editTemplateId and canvasJson. It can be set
     * while editTemplateId is empty, which then makes the save an add request.
     */
    private String diagramId;
    /**
     * Server id sent as "id" on edit requests. After a template is created, both this and
     * diagramId take the new id.
     */
    private String editTemplateId;
    private String sceneId;
    /**
     * Current layout JSON. A successful submit replaces it with the submitted JSON, and a
     * non-empty editor result replaces it as well.
     */
    private String canvasJson;
    private String bgImageUrl;
    private String filePathBg;
    private String saveTemplateName;
    private String saveTemplateInfo;
    private String saveTemplateImg;
    private String saveEffectImg;
    private String informationContent1;
    private String informationContent2;
    private String informationImgs1Url;
    private String informationImgs2Url;
    /**
     * Set only while the code pushes the canvas value into a progress bar, so the bar's listener
     * does not write that value back to the canvas.
     */
    private boolean mIsSyncingSizeProgress;
    private boolean mIsSyncingAlphaProgress;
    private int entrySource = ENTRY_FROM_CANVAS;
    private boolean saveAsNewDiagram;
    /**
     * True only after a successful edit request that carried submitted JSON; an add request sets
     * it false. finish() reads it to decide whether to return the background to the caller.
     */
    private boolean bgSyncedToCanvas;
    /**
     * Set when the user picks a new background and cleared by any successful submit. While true,
     * resolveCanvasJsonForEdit snapshots the live canvas instead of reusing canvasJson.
     */
    private boolean bgChanged;
    /**
     * Set by performSaveBind before the async save chain starts and cleared on every failure path.
     * It blocks re-entry, and on success it makes completeDiagramSubmit open the control page.
     */
    private boolean navigateAfterDiagramSubmit;
    /**
     * Set only after a successful add, so list results or network errors that arrive outside that
     * window are ignored.
     */
    private boolean waitingForCreatedDiagramLookup;
    /**
     * Id parsed from the add response. It is used when the list lookup finds no matching record or
     * fails.
     */
    private String pendingCreatedDiagramId;
    /**
     * JSON from the latest prepareSaveJson. It becomes canvasJson only when the server reports
     * success, and is cleared after being used.
     */
    private String lastSubmittedCanvasJson;
    /**
     * Trimmed search text; an empty value shows the whole device list.
     */
    private String deviceSearchKeyword = "";

    private void logIconTrace(@NonNull String stage, String message) {
        // All icon and drag diagnostics share one debug tag, with the stage in brackets so a
        // single flow can be followed in the log.
        LogUtils.log(LogUtils.Type.D, "DiagramIconTrace",
                "[DiagramIconTrace][BindActivity][" + stage + "] " + message);
    }

    /**
     * @param editTemplateId             模板 id
     * @param canvasJson                 初始画布布局 json
     * @param bgImageUrl                 原模板背景 url，用于回传给画布
     * @param filePathBg                 原模板背景本地路径
     * @param diagramTemplateImg         原模板封面，保存模板时上传
     * @param diagramEffectImg           原模板效果图，保存模板时上传
     * @param diagramInformationImgs1Url 原模板接线参考图，逗号分隔
     * @param diagramInformationImgs2Url 原模板效果图列表，逗号分隔
     */
    public static void enterFromList(@NonNull Context context, @Nullable String sceneId, @Nullable String canvasJson,
                                     @Nullable String editTemplateId, @Nullable String bgImageUrl,
                                     @Nullable String filePathBg,
                                     @Nullable String diagramTemplateName,
                                     @Nullable String diagramTemplateInfo,
                                     @Nullable String diagramTemplateImg,
                                     @Nullable String diagramEffectImg,
                                     @Nullable String diagramInformationContent1,
                                     @Nullable String diagramInformationContent2,
                                     @Nullable String diagramInformationImgs1Url,
                                     @Nullable String diagramInformationImgs2Url,
                                     boolean saveAsNewDiagram) {
        // Marks list entry, so the edit button opens the canvas editor instead of finishing.
        // Because this uses startActivity, no result returns to the launcher.
        Intent intent = buildIntent(context, sceneId, canvasJson, editTemplateId, bgImageUrl, filePathBg,
                diagramTemplateName, diagramTemplateInfo, diagramTemplateImg, diagramEffectImg,
                diagramInformationContent1, diagramInformationContent2,
                diagramInformationImgs1Url, diagramInformationImgs2Url, ENTRY_FROM_LIST);
        // When true, submitDiagramRequest creates a new template even though editTemplateId is
        // set.
        intent.putExtra(EXTRA_SAVE_AS_NEW_DIAGRAM, saveAsNewDiagram);
        context.startActivity(intent);
    }

    public static void enterThis(@NonNull Context context, @Nullable String sceneId, @Nullable String canvasJson, @Nullable String editTemplateId) {
        // Passes null for every background, name, info and image argument, so the screen starts
        // with only the scene, layout and template id.
        enterThis(context, sceneId, canvasJson, editTemplateId, null, null, null, null, null, null, null, null, null, null);
    }

    public static void enterThis(@NonNull Context context, @Nullable String sceneId, @Nullable String canvasJson,
                                 @Nullable String editTemplateId, @Nullable String bgImageUrl,
                                 @Nullable String filePathBg,
                                 @Nullable String diagramTemplateName,
                                 @Nullable String diagramTemplateInfo,
                                 @Nullable String diagramTemplateImg,
                                 @Nullable String diagramEffectImg,
                                 @Nullable String diagramInformationContent1,
                                 @Nullable String diagramInformationContent2,
                                 @Nullable String diagramInformationImgs1Url,
                                 @Nullable String diagramInformationImgs2Url) {
        // Context variant. It uses startActivity, so the background sync result set in finish()
        // reaches no one.
        Intent intent = buildIntent(context, sceneId, canvasJson, editTemplateId, bgImageUrl, filePathBg,
                diagramTemplateName, diagramTemplateInfo, diagramTemplateImg, diagramEffectImg,
                diagramInformationContent1, diagramInformationContent2,
                diagramInformationImgs1Url, diagramInformationImgs2Url, ENTRY_FROM_CANVAS);
        context.startActivity(intent);
    }

    public static void enterThis(@NonNull Activity activity, @Nullable String sceneId, @Nullable String canvasJson,
                                 @Nullable String editTemplateId, @Nullable String bgImageUrl,
                                 @Nullable String filePathBg,
                                 @Nullable String diagramTemplateName,
                                 @Nullable String diagramTemplateInfo,
                                 @Nullable String diagramTemplateImg,
                                 @Nullable String diagramEffectImg,
                                 @Nullable String diagramInformationContent1,
                                 @Nullable String diagramInformationContent2,
                                 @Nullable String diagramInformationImgs1Url,
                                 @Nullable String diagramInformationImgs2Url) {
        // Activity variant. The caller can receive the background sync result from
        // deliverCanvasSyncResultIfNeeded.
        Intent intent = buildIntent(activity, sceneId, canvasJson, editTemplateId, bgImageUrl, filePathBg,
                diagramTemplateName, diagramTemplateInfo, diagramTemplateImg, diagramEffectImg,
                diagramInformationContent1, diagramInformationContent2,
                diagramInformationImgs1Url, diagramInformationImgs2Url, ENTRY_FROM_CANVAS);
        activity.startActivityForResult(intent, RESULT_BIND_CANVAS_SYNC);
    }

    private static Intent buildIntent(@NonNull Context context, @Nullable String sceneId, @Nullable String canvasJson,
                                      @Nullable String editTemplateId, @Nullable String bgImageUrl,
                                      @Nullable String filePathBg,
                                      @Nullable String diagramTemplateName,
                                      @Nullable String diagramTemplateInfo,
                                      @Nullable String diagramTemplateImg,
                                      @Nullable String diagramEffectImg,
                                      @Nullable String diagramInformationContent1,
                                      @Nullable String diagramInformationContent2,
                                      @Nullable String diagramInformationImgs1Url,
                                      @Nullable String diagramInformationImgs2Url,
                                      int entrySource) {
        // Shared by all entry points. Every argument is put as an extra, even when null, and the
        // entry source decides how the edit button behaves.
        Intent intent = new Intent(context, DiagramBindActivity.class);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        intent.putExtra(EXTRA_CANVAS_JSON, canvasJson);
        // The template id travels under EXTRA_DIAGRAM_ID, and readIntentExtras puts it into
        // editTemplateId.
        intent.putExtra(EXTRA_DIAGRAM_ID, editTemplateId);
        intent.putExtra(EXTRA_ENTRY_SOURCE, entrySource);
        intent.putExtra("bgUrl", bgImageUrl);
        intent.putExtra("bgPath", filePathBg);
        intent.putExtra("templateName", diagramTemplateName);
        intent.putExtra("templateInfo", diagramTemplateInfo);
        intent.putExtra("templateImg", diagramTemplateImg);
        intent.putExtra("effectImg", diagramEffectImg);
        intent.putExtra("informationContent1", diagramInformationContent1);
        intent.putExtra("informationContent2", diagramInformationContent2);
        intent.putExtra("informationImgs1Url", diagramInformationImgs1Url);
        intent.putExtra("informationImgs2Url", diagramInformationImgs2Url);
        return intent;
    }

    @Override
    protected int initLayoutId() {
        // Sets fullscreen on the window as a side effect of the layout id lookup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_diagram_bind;
    }

    @Override
    public int screenOrientation() {
        // Fixes the screen to landscape.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public DiagramViewModel initViewModel() {
        // Each instance creates its own view model; its LiveData streams are observed in initData.
        return new DiagramViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Extras must be read first, because the list, the canvas and the pending session all
        // depend on sceneId, diagramId and canvasJson. initBindCanvas comes last, and its posted
        // block loads the canvas after layout.
        readIntentExtras();
        setTitleName(R.string.scenesDiagram60);
        mDataBinding.ivLeftView.setOnClickListener(this);
        initClick();
        initDragHelper();
        initList();
        initSearch();
        initProgress();
        initBindCanvas();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent every field keeps its default: nulls, ENTRY_FROM_CANVAS, and
        // saveAsNewDiagram false.
        if (intent == null) {
            return;
        }
        sceneId = intent.getStringExtra(EXTRA_SCENE_ID);
        canvasJson = intent.getStringExtra(EXTRA_CANVAS_JSON);
        editTemplateId = intent.getStringExtra(EXTRA_DIAGRAM_ID);
        // diagramId may differ from editTemplateId because it is also derived from canvasJson;
        // bindings are stored under this value.
        diagramId = DiagramBindStorage.resolveDiagramId(editTemplateId, canvasJson);
        bgImageUrl = intent.getStringExtra("bgUrl");
        filePathBg = intent.getStringExtra("bgPath");
        saveTemplateName = intent.getStringExtra("templateName");
        saveTemplateInfo = intent.getStringExtra("templateInfo");
        saveTemplateImg = intent.getStringExtra("templateImg");
        saveEffectImg = intent.getStringExtra("effectImg");
        informationContent1 = intent.getStringExtra("informationContent1");
        informationContent2 = intent.getStringExtra("informationContent2");
        informationImgs1Url = intent.getStringExtra("informationImgs1Url");
        informationImgs2Url = intent.getStringExtra("informationImgs2Url");
        // A missing entry source falls back to canvas entry, where the edit button just closes the
        // screen.
        entrySource = intent.getIntExtra(EXTRA_ENTRY_SOURCE, ENTRY_FROM_CANVAS);
        saveAsNewDiagram = intent.getBooleanExtra(EXTRA_SAVE_AS_NEW_DIAGRAM, false);
    }

    private void initClick() {
        mDataBinding.diagramBindAlbumLayout.setOnClickListener(this);
        mDataBinding.diagramBindDeleteLayout.setOnClickListener(this);
        mDataBinding.diagramBindEditLayout.setOnClickListener(this);
        mDataBinding.diagramBindSaveLayout.setOnClickListener(this);
    }

    private void initList() {
        diagramBindDeviceItemAdapter = new DiagramBindDeviceItemAdapter(mContext, 0);
        // Removes item animations, so the frequent full refreshes from loadBindDeviceList redraw
        // rows without animating.
        mDataBinding.diagramBindSizeRecycler.setItemAnimator(null);
        mDataBinding.diagramBindSizeRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.diagramBindSizeRecycler.setAdapter(diagramBindDeviceItemAdapter);
        // While a drag is active, the list's touches go to the drag helper and are consumed, so
        // the list does not scroll under the finger.
        mDataBinding.diagramBindSizeRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (bindDragHelper != null && bindDragHelper.isDragging()) {
                    bindDragHelper.handleTouchEvent(e);
                    return true;
                }
                return false;
            }
        });
        diagramBindDeviceItemAdapter.setOnDragStartListener(this::onDeviceDragStart);
        diagramBindDeviceItemAdapter.setOnItemClickListener(this::onBindDeviceItemClick);
        // A loaded icon updates the canvas only for devices already in pendingBindDevices; icons
        // that load for unbound rows add nothing to the canvas.
        diagramBindDeviceItemAdapter.setOnDeviceIconLoadListener((device, bitmap) -> {
            if (bindDesignerView == null || device == null || bitmap == null) {
                return;
            }
            int deviceId = DiagramBindCanvasHelper.resolveDeviceId(device);
            if (findPendingDevice(deviceId) != null) {
                DiagramBindCanvasHelper.updateBindDeviceIcon(mContext, bindDesignerView, deviceId, bitmap, true);
            }
        });
    }

    private void initSearch() {
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable becomes an empty keyword. The list filters on every change, not
                // only when search is pressed.
                deviceSearchKeyword = s != null ? s.toString().trim() : "";
                refreshDeviceListDisplay();
            }
        });
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search action only hides the keyboard, because filtering already ran in
            // afterTextChanged.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                return true;
            }
            return false;
        });
    }

    /**
     * Shows the whole list for an empty keyword. Otherwise it keeps devices whose search name
     * contains the keyword as a case-sensitive substring; for example, the keyword "Lamp" matches
     * "Room-Lamp 2", whose search name is "Lamp 2".
     */
    private void refreshDeviceListDisplay() {
        if (diagramBindDeviceItemAdapter == null) {
            return;
        }
        // Passes the original list without copying it.
        if (TextUtils.isEmpty(deviceSearchKeyword)) {
            diagramBindDeviceItemAdapter.refreshAdapter(deviceBeans);
            return;
        }
        ArrayList<MainBean> filtered = new ArrayList<>();
        for (MainBean device : deviceBeans) {
            String name = resolveDeviceSearchName(device);
            if (!TextUtils.isEmpty(name) && name.contains(deviceSearchKeyword)) {
                filtered.add(device);
            }
        }
        diagramBindDeviceItemAdapter.refreshAdapter(filtered);
    }

    /** 优先 dataName，缺省时取 BLE 名称，并去掉首个“-”及其之前的前缀。 */
    private String resolveDeviceSearchName(@Nullable MainBean device) {
        if (device == null) {
            return "";
        }
        String dataName = device.getDataName();
        if (TextUtils.isEmpty(dataName) && device.getBleMeshDevice() != null) {
            dataName = device.getBleMeshDevice().getName();
        }
        if (TextUtils.isEmpty(dataName)) {
            return "";
        }
        if (dataName.contains("-")) {
            return dataName.substring(dataName.indexOf("-") + 1);
        }
        return dataName;
    }

    private void initDragHelper() {
        // The helper draws over the root frame that also holds the canvas. It reports the drop
        // center in raw screen coordinates, which handleDeviceDrop converts.
        bindDragHelper = new DiagramBindDragHelper(this, mDataBinding.diagramBindRootContainerFrame);
        bindDragHelper.setDropListener(new DiagramBindDragHelper.DropListener() {
            @Override
            public void onDrop(MainBean device, float rawCenterX, float rawCenterY) {
                handleDeviceDrop(device, rawCenterX, rawCenterY);
            }

            @Override
            public void onDragCancel() {
            }
        });
    }

    @Override
    protected void initData() {
        // Add and edit results share one handler; the flag tells it whether a created-id lookup
        // must follow.
        mViewModel.diagramAddLiveData.observe(this, baseBean -> handleDiagramSubmitResult(baseBean, true));
        mViewModel.diagramEditLiveData.observe(this, baseBean -> handleDiagramSubmitResult(baseBean, false));
        // List results and network errors are acted on only while waitingForCreatedDiagramLookup
        // is true.
        mViewModel.diagramListLiveData.observe(this, this::handleCreatedDiagramListResult);
        mViewModel.netErre.observe(this, v -> handleCreatedDiagramLookupFailure());
        // First load uses whatever the shared static main list already holds.
        loadBindDeviceList();
        // If the shared list is empty, it is rebuilt from the cached "deviceTypeListJson" and the
        // device list is loaded a second time. A missing cache makes Gson return null, which only
        // logs the failure.
        if (MainLightFragment.mainList == null || MainLightFragment.mainList.isEmpty()) {
            String deviceTypeListJson = EasySP.init(mContext).getString("deviceTypeListJson");
            logIconTrace("MAIN_LIST_FALLBACK",
                    "memoryMainListSize=" + (MainLightFragment.mainList == null ? "null" : MainLightFragment.mainList.size())
                            + ", cachedJsonLength=" + (deviceTypeListJson == null ? "null" : deviceTypeListJson.length()));
            MainLiseBean cacheBean = new Gson().fromJson(deviceTypeListJson, MainLiseBean.class);
            if (cacheBean != null && cacheBean.getData() != null) {
                MainLightFragment.mainList.clear();
                MainLightFragment.mainList.addAll(cacheBean.getData());
                logIconTrace("MAIN_LIST_RESTORED", "restoredSize=" + cacheBean.getData().size());
            } else {
                logIconTrace("MAIN_LIST_RESTORE_FAILED", "cacheBean=" + cacheBean);
            }
            loadBindDeviceList();
        }
    }

    private void handleDiagramSubmitResult(@Nullable BaseBean baseBean, boolean isAddRequest) {
        // The progress dialog started in submitDiagramWithCanvas is closed on every outcome.
        stopProgressDialog();
        // Only a non-null response whose code is exactly 0 counts as success.
        if (baseBean != null && baseBean.getCode() != null && baseBean.getCode() == 0) {
            // Adopts the JSON just submitted as the current layout. The background is flagged for
            // the caller only on an edit, because an add creates a different template.
            if (!TextUtils.isEmpty(lastSubmittedCanvasJson)) {
                bgSyncedToCanvas = !isAddRequest;
                canvasJson = lastSubmittedCanvasJson;
                lastSubmittedCanvasJson = null;
            }
            // After a successful save the live canvas matches canvasJson again, so later edits and
            // launches reuse the JSON instead of taking a snapshot.
            bgChanged = false;
            if (isAddRequest) {
                String rawAddData = baseBean.getData();
                // The add response may carry an id in several shapes; resolveCreatedDiagramId
                // turns it into a fallback id or "".
                pendingCreatedDiagramId = resolveCreatedDiagramId(rawAddData);
                LogUtils.log(LogUtils.Type.D, "DiagramBindSubmit",
                        "[SubmitResult] created=true, rawAddData=" + rawAddData
                                + ", pendingCreatedDiagramId=" + valueOrEmpty(pendingCreatedDiagramId)
                                + ", saveTemplateName=" + valueOrEmpty(saveTemplateName));
                waitingForCreatedDiagramLookup = true;
                // Lists templates to find the record just created. Control continues in
                // handleCreatedDiagramListResult or handleCreatedDiagramLookupFailure.
                mViewModel.getDiagramList("2", "", "", 1);
                return;
            }
            completeDiagramSubmit(false);
            return;
        }
        // On failure the navigation flag is cleared so the user can save again. The server message
        // is shown, or a generic save-failed text when the message is empty.
        navigateAfterDiagramSubmit = false;
        String message = baseBean != null ? baseBean.getMsg() : null;
        ToastUitl.showShort(TextUtils.isEmpty(message) ? getString(R.string.save_fail) : message);
    }

    private void handleCreatedDiagramListResult(@Nullable DiagramListBean listBean) {
        // Ignores list results that were not triggered by an add from this screen.
        if (!waitingForCreatedDiagramLookup) {
            return;
        }
        waitingForCreatedDiagramLookup = false;
        String foundId = findNewestCreatedDiagramId(listBean);
        String createdDiagramId = foundId;
        // An id found in the list wins over the one parsed from the add response. For example,
        // found "" and fallback "88" gives "88".
        if (TextUtils.isEmpty(createdDiagramId)) {
            createdDiagramId = pendingCreatedDiagramId;
        }
        LogUtils.log(LogUtils.Type.D, "DiagramBindSubmit",
                "[ListResult] foundId=" + valueOrEmpty(foundId)
                        + ", fallbackId=" + valueOrEmpty(pendingCreatedDiagramId)
                        + ", finalId=" + valueOrEmpty(createdDiagramId));
        pendingCreatedDiagramId = null;
        // With no id from either source the save counts as failed, and the bindings stay under the
        // old diagramId where performSaveBind already stored them.
        if (TextUtils.isEmpty(createdDiagramId)) {
            navigateAfterDiagramSubmit = false;
            ToastUitl.showShort(R.string.save_fail);
            return;
        }
        // Bindings must move to the new id before completeDiagramSubmit, because navigation reads
        // editTemplateId.
        bindDevicesToCreatedDiagram(createdDiagramId);
        completeDiagramSubmit(true);
    }

    private void handleCreatedDiagramLookupFailure() {
        // Network errors outside a created-id lookup are not handled here.
        if (!waitingForCreatedDiagramLookup) {
            return;
        }
        waitingForCreatedDiagramLookup = false;
        String fallbackId = pendingCreatedDiagramId;
        pendingCreatedDiagramId = null;
        LogUtils.log(LogUtils.Type.D, "DiagramBindSubmit",
                "[LookupFail] fallbackId=" + valueOrEmpty(fallbackId));
        // With no fallback id only the navigation flag is cleared, and no toast is shown.
        if (TextUtils.isEmpty(fallbackId)) {
            navigateAfterDiagramSubmit = false;
            return;
        }
        bindDevicesToCreatedDiagram(fallbackId);
        completeDiagramSubmit(true);
    }

    @Nullable
    private String findNewestCreatedDiagramId(@Nullable DiagramListBean listBean) {
        // A non-success code or missing data returns "", which sends the caller to its fallback
        // id.
        if (listBean == null || listBean.getCode() == null || listBean.getCode() != 0
                || listBean.getData() == null || listBean.getData().getRecords() == null) {
            return "";
        }
        List<DiagramListBean.DataChild.RecordsChild> records = listBean.getData().getRecords();
        DiagramListBean.DataChild.RecordsChild matched = null;
        DiagramListBean.DataChild.RecordsChild newestById = null;
        long newestNumericId = Long.MIN_VALUE;
        // Keeps two candidates among records with a non-empty id and ttype "2": the one with the
        // largest numeric id, and, among records whose name equals the saved template name, the
        // one with the latest createTime. A name match wins. For example, with saved name "Hall",
        // ids 41 "Hall" and 42 "Desk" give 41.
        for (DiagramListBean.DataChild.RecordsChild record : records) {
            if (record == null || TextUtils.isEmpty(record.getId())
                    || !TextUtils.equals("2", record.getTtype())) {
                continue;
            }
            long numericId = parseLongSafe(record.getId());
            // A non-numeric id parses to Long.MIN_VALUE and can never beat the starting value
            // under strict greater-than, so such a record never becomes newestById.
            if (numericId > newestNumericId) {
                newestNumericId = numericId;
                newestById = record;
            }
            if (!isCurrentSavedDiagram(record)) {
                continue;
            }
            // createTime strings are compared lexicographically, which gives chronological order
            // only when every value shares one fixed-width format; a null time sorts as "".
            if (matched == null || compareCreateTime(record.getCreateTime(), matched.getCreateTime()) > 0) {
                matched = record;
            }
        }
        DiagramListBean.DataChild.RecordsChild resolved = matched != null ? matched : newestById;
        LogUtils.log(LogUtils.Type.D, "DiagramBindSubmit",
                "[FindId] saveTemplateName=" + valueOrEmpty(saveTemplateName)
                        + ", records=" + (records == null ? 0 : records.size())
                        + ", nameMatchedId=" + (matched != null ? matched.getId() : "")
                        + ", maxIdRecord=" + (newestById != null ? newestById.getId() : "")
                        + ", chosenId=" + (resolved != null ? resolved.getId() : ""));
        return resolved != null ? resolved.getId() : "";
    }

    private boolean isCurrentSavedDiagram(@NonNull DiagramListBean.DataChild.RecordsChild record) {
        // A null saved name becomes "", which matches any record whose name field is null or
        // empty.
        String savedName = valueOrEmpty(saveTemplateName);
        // Exact, case-sensitive comparison against each of the three localized name fields; one
        // match is enough.
        return TextUtils.equals("2", record.getTtype())
                && (nameEquals(savedName, record.getTemplateNameCn())
                || nameEquals(savedName, record.getTemplateNameEn())
                || nameEquals(savedName, record.getTemplateNameTw()));
    }

    private boolean nameEquals(String left, @Nullable String right) {
        // Null on either side counts as "".
        return TextUtils.equals(valueOrEmpty(left), valueOrEmpty(right));
    }

    private long parseLongSafe(@Nullable String value) {
        // Long.MIN_VALUE marks an empty or unparseable id, so it loses every comparison against a
        // real number. Surrounding whitespace is trimmed before parsing.
        if (TextUtils.isEmpty(value)) {
            return Long.MIN_VALUE;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    private int compareCreateTime(@Nullable String left, @Nullable String right) {
        // Plain String ordering, with null treated as "".
        return valueOrEmpty(left).compareTo(valueOrEmpty(right));
    }

    private void bindDevicesToCreatedDiagram(@NonNull String createdDiagramId) {
        String oldDiagramId = diagramId;
        // Storage moves the bindings from the old key to the created id under the same scene.
        DiagramBindStorage.moveDevices(mContext, oldDiagramId, createdDiagramId, sceneId, pendingBindDevices);
        diagramId = createdDiagramId;
        editTemplateId = createdDiagramId;
        // Clearing the flag and taking the new id means a second save in the same session edits
        // the created template instead of creating another one.
        saveAsNewDiagram = false;
    }

    private void completeDiagramSubmit(boolean isAddRequest) {
        // The toast always shows. Navigation happens only when this save came from
        // performSaveBind, and the flag is cleared first so it runs once.
        ToastUitl.showShort(isAddRequest ? R.string.save_succ : R.string.modify_succ);
        if (!navigateAfterDiagramSubmit) {
            return;
        }
        navigateAfterDiagramSubmit = false;
        navigateAfterBindSaved();
    }

    @Nullable
    private String resolveCreatedDiagramId(@Nullable String rawData) {
        // Accepted shapes: an object with "id" or, failing that, "templateId" ({"templateId":"57"}
        // gives "57"); a quoted string ("\"57\"" gives "57"); or a bare value. The literal null,
        // any parse exception, and empty input give "".
        if (TextUtils.isEmpty(rawData)) {
            return "";
        }
        String data = rawData.trim();
        try {
            if (data.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.optString("id");
                if (TextUtils.isEmpty(id)) {
                    id = jsonObject.optString("templateId");
                }
                return sanitizeDiagramId(id);
            }
            // Requires at least two characters, so a lone quote character is not treated as a
            // quoted value.
            if (data.length() >= 2 && data.startsWith("\"") && data.endsWith("\"")) {
                return sanitizeDiagramId(data.substring(1, data.length() - 1));
            }
            return sanitizeDiagramId(TextUtils.equals(data, "null") ? "" : data);
        } catch (Exception ignored) {
        }
        return "";
    }

    private String sanitizeDiagramId(@Nullable String diagramId) {
        // Boolean-looking payloads such as "true" or "FALSE" are not ids and become "".
        if (TextUtils.isEmpty(diagramId) || "true".equalsIgnoreCase(diagramId)
                || "false".equalsIgnoreCase(diagramId)) {
            return "";
        }
        return diagramId;
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id; ids not listed here are ignored.
        if (v.getId() == R.id.ivLeftView) {
            finish();
        } else if (v.getId() == R.id.diagramBindAlbumLayout) {
            selectBackgroundImage();
        } else if (v.getId() == R.id.diagramBindDeleteLayout) {
            toggleDeleteMode();
        } else if (v.getId() == R.id.diagramBindEditLayout) {
            onEditDiagramClick();
        } else if (v.getId() == R.id.diagramBindSaveLayout) {
            onSaveBindClick();
        }
    }

    /** 底部编辑按钮：从列表进入时修改模板；从画布进入时返回画布。 */
    private void onEditDiagramClick() {
        // Canvas entry closes this screen through finish(), which may also hand the background
        // back to the caller.
        if (entrySource == ENTRY_FROM_CANVAS) {
            finish();
            return;
        }
        launchCanvasForEdit();
    }

    private void launchCanvasForEdit() {
        // Prefers the server template id and falls back to the storage key. With neither, the
        // button does nothing.
        String templateId = !TextUtils.isEmpty(editTemplateId) ? editTemplateId : diagramId;
        if (TextUtils.isEmpty(templateId)) {
            return;
        }
        String json = resolveCanvasJsonForEdit();
        // The JSON goes both into the shared payload cache and into the launch intent. The
        // editor's answer returns through onActivityResult with REQUEST_EDIT_CANVAS.
        DiagramCanvasPayloadCache.setLaunchJson(json);
        DiagramCanvasActivity.enterForEditFromBind(this, REQUEST_EDIT_CANVAS, templateId, json,
                bgImageUrl, filePathBg,
                saveTemplateName, saveTemplateInfo, saveTemplateImg, saveEffectImg,
                informationContent1, informationContent2, informationImgs1Url, informationImgs2Url,
                sceneId);
    }

    /** 进入修改模板：未改背景且有 json 则复用，否则从绑定画布截图（不含绑定设备图标）。 */
    @NonNull
    private String resolveCanvasJsonForEdit() {
        // Example: canvasJson is set and the user picked a new background, so bgChanged is true
        // and this check is skipped in favor of a fresh snapshot.
        if (!bgChanged && !StringUtil.isBlank(canvasJson)) {
            return canvasJson;
        }
        // The snapshot leaves out bound device icons. A snapshot that converts to an empty payload
        // is discarded, and the method falls back to canvasJson or "".
        if (bindDesignerView != null) {
            DiagramCanvasElementJsonBean bean = DiagramCanvasSnapshotHelper.captureExcludingBindDevices(
                    bindDesignerView, bgImageUrl, filePathBg);
            if (bean != null) {
                String generated = DiagramCanvasSnapshotHelper.toJson(bean);
                if (!DiagramCanvasPayloadCache.isEmptyCanvasPayload(generated)) {
                    return generated;
                }
            }
        }
        return canvasJson != null ? canvasJson : "";
    }

    private void applyCanvasFromEditResult(@Nullable Intent data) {
        // The cached result is read first; the intent extra is used only when the cache gives
        // nothing.
        String resultJson = DiagramCanvasPayloadCache.consumeResultJson();
        if (TextUtils.isEmpty(resultJson) && data != null) {
            resultJson = data.getStringExtra(EXTRA_RESULT_CANVAS_JSON);
        }
        // An empty result keeps the current canvas and only reloads the stored bindings.
        if (DiagramCanvasPayloadCache.isEmptyCanvasPayload(resultJson)) {
            initPendingSession();
            return;
        }
        canvasJson = resultJson;
        // Each field is overwritten only when its key is present; a present key with a null value
        // sets the field to null.
        if (data != null) {
            if (data.hasExtra("bgUrl")) {
                bgImageUrl = data.getStringExtra("bgUrl");
            }
            if (data.hasExtra("bgPath")) {
                filePathBg = data.getStringExtra("bgPath");
            }
            if (data.hasExtra("templateName")) {
                saveTemplateName = data.getStringExtra("templateName");
            }
            if (data.hasExtra("templateInfo")) {
                saveTemplateInfo = data.getStringExtra("templateInfo");
            }
            if (data.hasExtra("templateImg")) {
                saveTemplateImg = data.getStringExtra("templateImg");
            }
            if (data.hasExtra("effectImg")) {
                saveEffectImg = data.getStringExtra("effectImg");
            }
            if (data.hasExtra("informationContent1")) {
                informationContent1 = data.getStringExtra("informationContent1");
            }
            if (data.hasExtra("informationContent2")) {
                informationContent2 = data.getStringExtra("informationContent2");
            }
            if (data.hasExtra("informationImgs1Url")) {
                informationImgs1Url = data.getStringExtra("informationImgs1Url");
            }
            if (data.hasExtra("informationImgs2Url")) {
                informationImgs2Url = data.getStringExtra("informationImgs2Url");
            }
        }
        // Reloading re-imports the background and then calls initPendingSession, which redraws the
        // bindings on the new layout.
        loadCanvasFromJson();
    }

    private void selectBackgroundImage() {
        DiagramPhotoCameraDialog dialog = new DiagramPhotoCameraDialog(mContext);
        dialog.setOnClickListener(new DiagramPhotoCameraDialog.OnClickListener() {
            @Override
            public void onSelectPhotoCameraPath(ArrayList<LocalMedia> result) {
                // Only the first picked item is used, and an empty pick changes nothing.
                if (result == null || result.isEmpty()) {
                    return;
                }
                String pickedPath = result.get(0).getRealPath();
                if (StringUtil.isBlank(pickedPath) || bindDesignerView == null) {
                    return;
                }
                // A decode failure leaves both the canvas and the background fields as they were.
                Bitmap bgBitmap = DiagramCanvasImageHelper.decodeBgBitmap(pickedPath);
                if (bgBitmap == null) {
                    return;
                }
                filePathBg = pickedPath;
                bindDesignerView.addCanvasBg(bgBitmap);
                // The URL is cleared so the next save uploads the local file instead of keeping
                // the old remote background.
                bgImageUrl = "";
                // Marks the live canvas as newer than canvasJson, so editing or launching the
                // control page snapshots the canvas.
                bgChanged = true;
                bindDesignerView.invalidateCanvasViewport();
                refreshDeleteOverlayIfNeeded();
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show();
    }

    private void toggleDeleteMode() {
        // With nothing bound, a tip dialog replaces delete mode; both of its buttons only close
        // it.
        if (pendingBindDevices.isEmpty()) {
            DiagramCommonDialog tipDialog = new DiagramCommonDialog(mContext);
            tipDialog.setContent(getString(R.string.scenesDiagram67)).setCancelHide(true).setOnClickListener(new DiagramCommonDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {

                }
            });
            tipDialog.show();
            return;
        }
        if (deleteOverlayHelper == null) {
            return;
        }
        // Flips delete mode. The overlay helper draws and handles the delete targets, and its
        // listener is set in initBindCanvas.
        deleteOverlayHelper.setDeleteMode(!deleteOverlayHelper.isDeleteMode());
    }

    private void onSaveBindClick() {
        // Same empty guard as delete mode, so a save always carries at least one binding.
        if (pendingBindDevices.isEmpty()) {
            DiagramCommonDialog tipDialog = new DiagramCommonDialog(mContext);
            tipDialog.setContent(getString(R.string.scenesDiagram67)).setCancelHide(true).setOnClickListener(new DiagramCommonDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {

                }
            });
            tipDialog.show();
            return;
        }
        DiagramCommonDialog saveDialog = new DiagramCommonDialog(mContext);
        saveDialog.setContent(getString(R.string.scenesDiagram68));
        // Saving starts only after the user confirms.
        saveDialog.setOnClickListener(new DiagramCommonDialog.OnClickListener() {
            @Override
            public void onConfirmClick() {
                performSaveBind();
            }

            @Override
            public void onCancelClick() {
            }
        });
        saveDialog.show();
    }

    private void performSaveBind() {
        // Ignores a second confirm while a save chain is still running.
        if (navigateAfterDiagramSubmit) {
            return;
        }
        // Bindings are written locally under the current diagramId before any network work, so
        // they persist even if the upload fails. A later add moves them to the created id.
        DiagramBindStorage.saveDevices(mContext, diagramId, sceneId, pendingBindDevices);
        if (deleteOverlayHelper != null) {
            deleteOverlayHelper.setDeleteMode(false);
        }
        // The flag must be set before the async chain, both to block re-entry and so that success
        // leads to the control page.
        navigateAfterDiagramSubmit = true;
        submitDiagramWithCanvas();
    }

    /** 保存/修改模板成功后：跳转对应场景的模板页面。 */
    private void navigateAfterBindSaved() {
        launchControlAfterBindSaved();
    }

    /** 跳转到模板控制页。 */
    private void launchControlAfterBindSaved() {
        // Same id choice as launchCanvasForEdit. After an add, both fields already hold the
        // created id.
        String templateId = !TextUtils.isEmpty(editTemplateId) ? editTemplateId : diagramId;
        LogUtils.log(LogUtils.Type.D, "DiagramBindSubmit",
                "[LaunchControl] editTemplateId=" + valueOrEmpty(editTemplateId)
                        + ", diagramId=" + valueOrEmpty(diagramId)
                        + ", templateId=" + valueOrEmpty(templateId));
        // After a successful save bgChanged is false and canvasJson holds the submitted JSON, so
        // that JSON is normally reused here.
        String canvasJsonForControl = resolveCanvasJsonForEdit();
        // Every value is put as a non-null string, so the control page never receives null extras.
        Bundle bundle = new Bundle();
        bundle.putString("json", valueOrEmpty(canvasJsonForControl));
        bundle.putString("bgUrl", valueOrEmpty(bgImageUrl));
        bundle.putString("bgPath", valueOrEmpty(filePathBg));
        bundle.putString("templateName", valueOrEmpty(saveTemplateName));
        bundle.putString("templateInfo", valueOrEmpty(saveTemplateInfo));
        bundle.putString("templateImg", valueOrEmpty(saveTemplateImg));
        bundle.putString("effectImg", valueOrEmpty(saveEffectImg));
        bundle.putString("informationContent1", valueOrEmpty(informationContent1));
        bundle.putString("informationContent2", valueOrEmpty(informationContent2));
        bundle.putString("informationImgs1Url", valueOrEmpty(informationImgs1Url));
        bundle.putString("informationImgs2Url", valueOrEmpty(informationImgs2Url));
        // This screen closes only when the helper reports that it launched; finish() may then also
        // return the background to the caller.
        if (DiagramControlLaunchHelper.launchFromDiagram(this, sceneId, templateId, bundle)) {
            finish();
        }
    }

    @NonNull
    private String valueOrEmpty(@Nullable String value) {
        return value != null ? value : "";
    }

    private void submitDiagramWithCanvas() {
        // Without a designer there is nothing to snapshot, so the save fails at once and the
        // navigation flag is released.
        if (bindDesignerView == null) {
            navigateAfterDiagramSubmit = false;
            ToastUitl.showShort(R.string.save_fail);
            return;
        }
        // Posting runs the snapshot after the view's pending layout work, so it reflects the
        // current canvas state.
        bindDesignerView.post(() -> {
            DiagramCanvasElementJsonBean bean = DiagramCanvasSnapshotHelper.captureExcludingBindDevices(
                    bindDesignerView, bgImageUrl, filePathBg);
            if (bean == null) {
                navigateAfterDiagramSubmit = false;
                ToastUitl.showShort(R.string.save_fail);
                return;
            }
            // The progress dialog starts only once a snapshot exists; every later failure or
            // server result closes it.
            startProgressDialog();
            DiagramCanvasImageHelper.prepareSaveJson(mContext, mViewModel, bean, filePathBg, bgImageUrl, new DiagramCanvasImageHelper.SaveJsonCallback() {
                @Override
                public void onSuccess(String json) {
                    // Kept so handleDiagramSubmitResult can adopt it as canvasJson if the server
                    // accepts the request.
                    lastSubmittedCanvasJson = json;
                    DiagramCanvasElementJsonBean savedBean = DiagramCanvasSnapshotHelper.fromJson(json);
                    // Takes the background URL from the prepared JSON, so later saves and results
                    // use the uploaded URL; an empty value keeps the old one.
                    if (savedBean != null && !TextUtils.isEmpty(savedBean.getBgImage())) {
                        bgImageUrl = savedBean.getBgImage();
                    }
                    uploadDiagramImagesAndSubmit(json);
                }

                @Override
                public void onError(String message) {
                    onDiagramSubmitPreparationFailed(message);
                }
            });
        });
    }

    private void uploadDiagramImagesAndSubmit(String json) {
        // Uploads run strictly one after another: cover, effect image, then the information lists,
        // then the request. Any error stops the chain through onDiagramSubmitPreparationFailed.
        DiagramCanvasImageHelper.uploadLocalImagePath(mContext, mViewModel, saveTemplateImg, new DiagramCanvasImageHelper.SingleUploadCallback() {
            @Override
            public void onSuccess(String path) {
                // Each success replaces the local value with the returned path, so a retry after a
                // later failure sends the returned path.
                saveTemplateImg = path;
                DiagramCanvasImageHelper.uploadLocalImagePath(mContext, mViewModel, saveEffectImg, new DiagramCanvasImageHelper.SingleUploadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        saveEffectImg = path;
                        uploadInformationImagesAndSubmit(json);
                    }

                    @Override
                    public void onError(String message) {
                        onDiagramSubmitPreparationFailed(message);
                    }
                });
            }

            @Override
            public void onError(String message) {
                onDiagramSubmitPreparationFailed(message);
            }
        });
    }

    private void uploadInformationImagesAndSubmit(String json) {
        // Each comma-separated list is split, uploaded as a batch, and joined back with commas
        // before the next step runs.
        DiagramCanvasImageHelper.uploadImageUrlList(mContext, mViewModel, DiagramCanvasImageHelper.splitComma(informationImgs1Url), new DiagramCanvasImageHelper.BatchUploadCallback() {
            @Override
            public void onSuccess(List<String> paths) {
                informationImgs1Url = DiagramCanvasImageHelper.joinComma(paths);
                DiagramCanvasImageHelper.uploadImageUrlList(mContext, mViewModel, DiagramCanvasImageHelper.splitComma(informationImgs2Url), new DiagramCanvasImageHelper.BatchUploadCallback() {
                    @Override
                    public void onSuccess(List<String> paths) {
                        informationImgs2Url = DiagramCanvasImageHelper.joinComma(paths);
                        // The request is sent only after both lists are uploaded, so it always
                        // carries the final image paths.
                        submitDiagramRequest(json);
                    }

                    @Override
                    public void onError(String message) {
                        onDiagramSubmitPreparationFailed(message);
                    }
                });
            }

            @Override
            public void onError(String message) {
                onDiagramSubmitPreparationFailed(message);
            }
        });
    }

    private void onDiagramSubmitPreparationFailed(@Nullable String message) {
        // Releases the progress dialog and the re-entry flag together, so the user can save again
        // after any upload error.
        stopProgressDialog();
        navigateAfterDiagramSubmit = false;
        ToastUitl.showShort(TextUtils.isEmpty(message) ? getString(R.string.save_fail) : message);
    }

    private void submitDiagramRequest(String json) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Null name or info becomes "", and a blank value is sent as "".
            String name = saveTemplateName != null ? saveTemplateName : "";
            String info = saveTemplateInfo != null ? saveTemplateInfo : "";
            // The single name and info are written to all three localized fields.
            jsonObject.put("templateNameCn", StringUtil.isBlank(name) ? "" : name);
            jsonObject.put("templateNameEn", StringUtil.isBlank(name) ? "" : name);
            jsonObject.put("templateNameTw", StringUtil.isBlank(name) ? "" : name);
            jsonObject.put("templateInfoCn", StringUtil.isBlank(info) ? "" : info);
            jsonObject.put("templateInfoEn", StringUtil.isBlank(info) ? "" : info);
            jsonObject.put("templateInfoTw", StringUtil.isBlank(info) ? "" : info);
            jsonObject.put("templateImg", StringUtil.isBlank(saveTemplateImg) ? "" : saveTemplateImg);
            jsonObject.put("effectImg", StringUtil.isBlank(saveEffectImg) ? "" : saveEffectImg);
            // informationContent1 fills the three description fields and informationContent2 fills
            // the three step fields.
            jsonObject.put("descriptionCn", StringUtil.isBlank(informationContent1) ? "" : informationContent1);
            jsonObject.put("descriptionEn", StringUtil.isBlank(informationContent1) ? "" : informationContent1);
            jsonObject.put("descriptionTw", StringUtil.isBlank(informationContent1) ? "" : informationContent1);
            jsonObject.put("stepCn", StringUtil.isBlank(informationContent2) ? "" : informationContent2);
            jsonObject.put("stepEn", StringUtil.isBlank(informationContent2) ? "" : informationContent2);
            jsonObject.put("stepTw", StringUtil.isBlank(informationContent2) ? "" : informationContent2);
            // Reference images go to "arrangeImgs", effect images to "effectImgs", and the canvas
            // JSON to "customInfo".
            jsonObject.put("arrangeImgs", StringUtil.isBlank(informationImgs1Url) ? "" : informationImgs1Url);
            jsonObject.put("effectImgs", StringUtil.isBlank(informationImgs2Url) ? "" : informationImgs2Url);
            jsonObject.put("customInfo", StringUtil.isBlank(json) ? "" : json);

            // An add happens when the launcher asked for a new template or no template id exists.
            // For example, list entry with saveAsNewDiagram true and editTemplateId "12" sends an
            // add without "id".
            boolean isAddRequest = saveAsNewDiagram || TextUtils.isEmpty(editTemplateId);
            LogUtils.log(LogUtils.Type.D, "DiagramBindSubmit",
                    "[SubmitRequest] saveAsNewDiagram=" + saveAsNewDiagram
                            + ", editTemplateId=" + valueOrEmpty(editTemplateId)
                            + ", createDiagram=" + isAddRequest);
            // Only an edit names the record it updates.
            if (!isAddRequest) {
                jsonObject.put("id", editTemplateId);
            }

            // Uses OkHttp's (MediaType, String) overload with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            if (isAddRequest) {
                mViewModel.getAddDiagram(body);
            } else {
                mViewModel.getEditDiagram(body);
            }
        } catch (Exception e) {
            stopProgressDialog();
            navigateAfterDiagramSubmit = false;
            ToastUitl.showShort("Save Error");
        }
    }

    private void onDeviceDragStart(MainBean device, float rawX, float rawY) {
        logIconTrace("DRAG_START", "rawX=" + rawX + ", rawY=" + rawY + ", " + DiagramBindDeviceIconHelper.describeIconSource(device));
        // Stops the list and its parents from taking the gesture once a drag begins.
        mDataBinding.diagramBindSizeRecycler.requestDisallowInterceptTouchEvent(true);
        if (bindDragHelper != null) {
            // The drag starts from the raw screen point of the touch.
            bindDragHelper.startDrag(device, rawX, rawY);
        }
    }

    private void onBindDeviceItemClick(MainBean device, int position) {
        // Only bound devices react to a click; unbound rows do nothing.
        if (device == null || bindDesignerView == null) {
            return;
        }
        int deviceId = DiagramBindCanvasHelper.resolveDeviceId(device);
        DiagramBindCacheBean.DeviceBindItem pendingItem = findPendingDevice(deviceId);
        if (pendingItem == null) {
            return;
        }
        // Toggles the icon's visibility without removing the binding, and the flag is kept in the
        // pending item. The list is then rebuilt so its bindIconVisible flags match the canvas.
        boolean nextVisible = !pendingItem.isVisible();
        pendingItem.setVisible(nextVisible);
        DiagramBindCanvasHelper.setBindDeviceVisible(bindDesignerView, deviceId, nextVisible);
        loadBindDeviceList();
        refreshDeleteOverlayIfNeeded();
    }

    private void handleDeviceDrop(MainBean device, float rawCenterX, float rawCenterY) {
        if (bindDesignerView == null || device == null) {
            logIconTrace("DROP_ABORT", "designer=" + bindDesignerView + ", device=" + device);
            return;
        }
        logIconTrace("DROP_START", "rawCenterX=" + rawCenterX + ", rawCenterY=" + rawCenterY + ", " + DiagramBindDeviceIconHelper.describeIconSource(device));
        int[] rootLocation = new int[2];
        // The drop center arrives in screen coordinates and is made local by subtracting the
        // designer's on-screen origin. For example, a drop at (900, 500) with the view at (100,
        // 60) gives (800, 440).
        bindDesignerView.getLocationOnScreen(rootLocation);
        float localCenterX = rawCenterX - rootLocation[0];
        float localCenterY = rawCenterY - rootLocation[1];

        // Starts out holding the local point; mapRootPointToCanvas then fills it with the point in
        // canvas coordinates.
        float[] canvasCenter = new float[]{localCenterX, localCenterY};
        bindDesignerView.mapRootPointToCanvas(localCenterX, localCenterY, canvasCenter);

        // The helper adds the device at that point or replaces an existing binding for it. The
        // callback result updates the pending list and the device list.
        DiagramBindCanvasHelper.addOrReplaceBindDevice(mContext, bindDesignerView, device, canvasCenter[0], canvasCenter[1],
                diagramId, sceneId, new DiagramBindCanvasHelper.AddCallback() {
                    @Override
                    public void onSuccess(DiagramBindCacheBean.DeviceBindItem bindItem) {
                        logIconTrace("DROP_SUCCESS", "deviceId=" + bindItem.getDeviceId() + ", iconUrl=" + bindItem.getIconUrl() + ", elementTag=" + bindItem.getElementTag());
                        // Replaces any earlier entry for the same device, so dropping a bound
                        // device again moves it instead of duplicating it.
                        upsertPendingDevice(bindItem);
                        loadBindDeviceList();
                        refreshDeleteOverlayIfNeeded();
                    }

                    @Override
                    public void onError(String message) {
                        logIconTrace("DROP_ERROR", "message=" + message + ", " + DiagramBindDeviceIconHelper.describeIconSource(device));
                        // Error messages are shown only when non-empty; the pending list stays
                        // unchanged.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                });
    }

    private void upsertPendingDevice(@Nullable DiagramBindCacheBean.DeviceBindItem item) {
        if (item == null) {
            return;
        }
        // Removes the first entry with the same device id, then appends the new item, so an
        // updated device moves to the end of the list.
        for (Iterator<DiagramBindCacheBean.DeviceBindItem> it = pendingBindDevices.iterator(); it.hasNext(); ) {
            if (it.next().getDeviceId() == item.getDeviceId()) {
                it.remove();
                break;
            }
        }
        pendingBindDevices.add(item);
    }

    private void removePendingDevice(int deviceId) {
        // Stops at the first match, which is enough because upsertPendingDevice keeps ids unique.
        for (Iterator<DiagramBindCacheBean.DeviceBindItem> it = pendingBindDevices.iterator(); it.hasNext(); ) {
            if (it.next().getDeviceId() == deviceId) {
                it.remove();
                return;
            }
        }
    }

    private boolean isDeviceInPending(int deviceId) {
        return findPendingDevice(deviceId) != null;
    }

    private DiagramBindCacheBean.DeviceBindItem findPendingDevice(int deviceId) {
        // Linear search by device id; returns null when the device is not bound.
        for (DiagramBindCacheBean.DeviceBindItem item : pendingBindDevices) {
            if (item.getDeviceId() == deviceId) {
                return item;
            }
        }
        return null;
    }

    private void initBindCanvas() {
        // The designer gets its own ElementViewUtils instance from newIsolatedInstance.
        ElementViewUtils elementViewUtils = ElementViewUtils.newIsolatedInstance();
        bindDesignerView = new DesignerViewGroup(mContext, elementViewUtils);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the root frame, which also hosts the drag layer and the delete overlay.
        bindDesignerView.setLayoutParams(params);
        // 绑定模板：仅允许编辑画布背景，控件（绑定设备）固定不可操作
        bindDesignerView.setCanvasOnlyInteraction(true);
        // 模板背景完整适配绑定画布，无需再次缩放
        bindDesignerView.setEmbedBackgroundFitEnabled(true);
        // The initial minimum-fit scale is turned off here.
        bindDesignerView.setInitialScaleToMinimumFit(false);
        // Pinch and scale changes on the canvas push their new value into the progress bars and
        // move the delete targets along with the icons.
        bindDesignerView.setOnScaleProgressRefreshListener(() -> {
            refreshProgressBars();
            refreshDeleteOverlayIfNeeded();
        });
        mDataBinding.diagramBindRootContainerFrame.addView(bindDesignerView);

        // The overlay helper works over the same frame and designer as the canvas.
        deleteOverlayHelper = new DiagramBindDeleteOverlayHelper(mDataBinding.diagramBindRootContainerFrame, bindDesignerView);
        // A delete removes the icon from the canvas and the entry from the pending list, then
        // rebuilds the list. Delete mode switches off when the last binding is gone.
        deleteOverlayHelper.setOnBindDeviceDeleteListener((deviceId, elementTag) -> {
            DiagramBindCanvasHelper.removeBindDeviceFromCanvas(bindDesignerView, deviceId);
            removePendingDevice(deviceId);
            loadBindDeviceList();
            refreshDeleteOverlayIfNeeded();
            if (pendingBindDevices.isEmpty() && deleteOverlayHelper != null) {
                deleteOverlayHelper.setDeleteMode(false);
            }
        });

        // Posting waits for the frame's first layout, so centering gets real width and height
        // rather than zero; the stored canvas then loads at that size.
        mDataBinding.diagramBindRootContainerFrame.post(() -> {
            int viewportWidth = mDataBinding.diagramBindRootContainerFrame.getWidth();
            int viewportHeight = mDataBinding.diagramBindRootContainerFrame.getHeight();
            bindDesignerView.centerCanvas(viewportWidth, viewportHeight);
            refreshProgressBars();
            loadCanvasFromJson();
        });
    }

    private void refreshDeleteOverlayIfNeeded() {
        if (deleteOverlayHelper != null) {
            deleteOverlayHelper.refresh();
        }
    }

    private void initProgress() {
        //设置设备尺寸，透明度进度条颜色
        applyProgressBarColors();
        //设置设备尺寸进度条监听
        mDataBinding.diagramBindSizeProgress.setOnProgressChangeListener(new MyHorizontalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyHorizontalRoundProgressBar progressBar, float progress, boolean fromUser) {
                // Ignores the echo of refreshSizeProgressBar's own setProgress call, so the value
                // read from the canvas is not written back.
                if (mIsSyncingSizeProgress || bindDesignerView == null) {
                    return;
                }
                bindDesignerView.setCanvasScaleFromProgress(progress);
                refreshDeleteOverlayIfNeeded();
            }
        });
        //设置透明度进度条监听
        mDataBinding.diagramBindAlphaProgress.setOnProgressChangeListener(new MyHorizontalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyHorizontalRoundProgressBar progressBar, float progress, boolean fromUser) {
                // Same guard for alpha: only user-driven changes reach the canvas.
                if (mIsSyncingAlphaProgress || bindDesignerView == null) {
                    return;
                }
                bindDesignerView.setCanvasAlphaFromProgress(progress);
            }
        });
    }

    private void applyProgressBarColors() {
        // An empty skin name means the default skin and uses the day colors; any other skin uses
        // the night variants.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramBindSizeProgress.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF));
            mDataBinding.diagramBindAlphaProgress.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF));
        } else {
            mDataBinding.diagramBindSizeProgress.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night));
            mDataBinding.diagramBindAlphaProgress.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night));
        }
    }

    private void refreshProgressBars() {
        refreshSizeProgressBar();
        refreshAlphaProgressBar();
    }

    private void refreshSizeProgressBar() {
        if (bindDesignerView == null) {
            return;
        }
        mIsSyncingSizeProgress = true;
        // The flag is set only around this call. The canvas value is rounded, so 47.6 shows as 48.
        mDataBinding.diagramBindSizeProgress.setProgress(Math.round(bindDesignerView.getCanvasScaleProgress()));
        mIsSyncingSizeProgress = false;
    }

    private void refreshAlphaProgressBar() {
        if (bindDesignerView == null) {
            return;
        }
        mIsSyncingAlphaProgress = true;
        // The alpha bar is synced the same way, with its own flag.
        mDataBinding.diagramBindAlphaProgress.setProgress(Math.round(bindDesignerView.getCanvasAlphaProgress()));
        mIsSyncingAlphaProgress = false;
    }

    private void loadCanvasFromJson() {
        // Every path out of this method ends in initPendingSession, so stored bindings load
        // whether or not the canvas itself loads.
        if (StringUtil.isBlank(canvasJson) || bindDesignerView == null) {
            initPendingSession();
            return;
        }
        DiagramCanvasElementJsonBean bean = DiagramCanvasSnapshotHelper.fromJson(canvasJson);
        if (bean == null) {
            initPendingSession();
            return;
        }
        DiagramCanvasImageHelper.prepareImport(mContext, bean, filePathBg, new DiagramCanvasImageHelper.ImportCallback() {
            @Override
            public void onSuccess(DiagramCanvasElementJsonBean importedBean, String localBgPath) {
                // The import callback switches to the UI thread and does nothing if the screen is
                // finishing or the designer is gone.
                runOnUiThread(() -> {
                    if (bindDesignerView == null || isFinishing()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(localBgPath)) {
                        // A non-empty local background path from the import replaces filePathBg;
                        // an empty one keeps it.
                        filePathBg = localBgPath;
                    }
                    DiagramCanvasSnapshotHelper.applySnapshot(mContext, bindDesignerView, importedBean, filePathBg);
                    // Fitting waits for the layout pass after the snapshot. Canvas-only
                    // interaction is set again after the snapshot so bound devices stay fixed, and
                    // bindings are drawn last on the fitted canvas.
                    bindDesignerView.post(() -> {
                        bindDesignerView.fitCanvasToEmbedContainer();
                        bindDesignerView.setCanvasOnlyInteraction(true);
                        refreshProgressBars();
                        initPendingSession();
                    });
                });
            }

            @Override
            public void onError(String message) {
                // On import failure the bindings are still loaded, and a non-empty message is
                // shown.
                runOnUiThread(() -> {
                    initPendingSession();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                });
            }
        });
    }

    private void initPendingSession() {
        // Needs the designer, a diagramId and a sceneId; without them the pending list is left as
        // it is.
        if (bindDesignerView == null || TextUtils.isEmpty(diagramId) || TextUtils.isEmpty(sceneId)) {
            return;
        }
        // The in-memory list is replaced by what storage holds for this diagram and scene, so
        // drops made since the last save are discarded whenever the canvas reloads.
        pendingBindDevices.clear();
        pendingBindDevices.addAll(DiagramBindStorage.loadDevices(mContext, diagramId, sceneId));
        DiagramBindCanvasHelper.renderBindDevicesOnCanvas(mContext, bindDesignerView, pendingBindDevices);
        // The list rebuild is posted so it runs after the rendered icons.
        bindDesignerView.post(this::loadBindDeviceList);
    }

    private void loadBindDeviceList() {
        deviceBeans.clear();
        // Reloads the scene's devices on every call, so devices added or removed elsewhere show up
        // when the screen resumes.
        deviceBeans.addAll(DiagramBindDeviceLoader.loadSceneDevices(mContext, sceneId));
        logIconTrace("LIST_LOADED", "sceneId=" + sceneId
                + ", deviceCount=" + deviceBeans.size()
                + ", pendingCount=" + pendingBindDevices.size());
        for (MainBean device : deviceBeans) {
            DiagramBindCacheBean.DeviceBindItem pendingItem = findPendingDevice(DiagramBindCanvasHelper.resolveDeviceId(device));
            // Each row is marked selected when the device is bound, and its icon as visible only
            // when it is bound and not hidden.
            device.setSele(pendingItem != null);
            device.setBindIconVisible(pendingItem != null && pendingItem.isVisible());
            logIconTrace("LIST_DEVICE", "pending=" + (pendingItem != null) + ", " + DiagramBindDeviceIconHelper.describeIconSource(device));
        }
        // The adapter is null until initList runs; the flags are set either way.
        if (diagramBindDeviceItemAdapter != null) {
            refreshDeviceListDisplay();
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the list on return from another screen, and refreshes the overlay in case the
        // canvas moved.
        super.onResume();
        loadBindDeviceList();
        refreshDeleteOverlayIfNeeded();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While dragging, every touch goes to the drag helper before any child view, so the finger
        // can cross the list and the canvas without them reacting.
        if (bindDragHelper != null && bindDragHelper.isDragging()) {
            bindDragHelper.handleTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the canvas editor's result with matching codes and non-null data; any other
        // result is ignored.
        if (requestCode == REQUEST_EDIT_CANVAS && resultCode == RESULT_CANVAS_EDIT_SYNC && data != null) {
            applyCanvasFromEditResult(data);
        }
    }

    @Override
    public void finish() {
        // The result must be set before super.finish() so it reaches the caller.
        deliverCanvasSyncResultIfNeeded();
        super.finish();
    }

    /**
     * 仅当模板修改提交成功后回传背景，不携带 json。
     */
    private void deliverCanvasSyncResultIfNeeded() {
        // Only a successful edit sets the flag, so other sessions finish without setting a result
        // here.
        if (!bgSyncedToCanvas) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT_BG_SYNC, true);
        // Null background values are sent as "".
        result.putExtra("bgUrl", bgImageUrl != null ? bgImageUrl : "");
        result.putExtra("bgPath", filePathBg != null ? filePathBg : "");
        setResult(RESULT_BIND_CANVAS_SYNC, result);
    }

    @Override
    protected void onDestroy() {
        // Both helpers are released and set to null, so touch dispatch and refresh calls that
        // arrive late skip them.
        if (bindDragHelper != null) {
            bindDragHelper.release();
            bindDragHelper = null;
        }
        if (deleteOverlayHelper != null) {
            deleteOverlayHelper.release();
            deleteOverlayHelper = null;
        }
        super.onDestroy();
    }
}
