/*
 * Shows a paged, searchable list of diagram templates for one scene, either as a picker of system
 * templates or as the user's own list with two tabs, and turns each row action into control, bind,
 * canvas edit, collect, rename or delete. Every load goes through getListData, which saves the
 * query filters and asks the view model for the current page. The LiveData observers in
 * initHttpDataCall merge each page into allBeans and push the keyword-filtered view to the adapter
 * through setKeyData. Row results come back later and find their row through clickIndex, while
 * custom-template bind and edit first wait for the saved canvas JSON through pendingBindRecord or
 * pendingEditRecord. Opening a canvas sets returningFromCanvas, so the reload in onRestart is
 * posted after REFRESH_DELAY_AFTER_CANVAS_MS instead of running at once.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramListBean;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramListBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramListAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasSnapshotHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlLaunchHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.activity.PortraitToLandscapeTransitionHelper;
import com.fenlerix.bluetoothled.util.logfile.FileUtils;
import com.fenlerix.bluetoothled.util.okdownload.DownloadManager;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.dialog.AddDiagramDialog;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;
import com.fenlerix.bluetoothled.util.view.dialog.RenameDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import skin.support.widget.SkinCompatTextView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Screen orientation is portrait until the landscape helper is created. The class is the click
 * listener only for the add button.
 */
public class DiagramListActivity extends BaseMvvmActivity<ActivityDiagramListBinding, DiagramViewModel> implements View.OnClickListener {

    /**
     * Delay in milliseconds before the list is requested again after returning from a canvas
     * screen. With 360 the reload runs about a third of a second after onRestart.
     */
    private static final long REFRESH_DELAY_AFTER_CANVAS_MS = 360L;

    private DiagramListAdapter diagramListAdapter;
    private DownloadManager downloadManager;
    private boolean isSystem; //是否为系統模板
    /**
     * One-based page number sent with every list request. It is reset to 1 on pull-to-refresh, tab
     * switch and return to the screen. Load-more increments it, and the list observer rolls it
     * back when a later page comes back empty.
     */
    private int page = 1;
    private String sceneId;
    /**
     * The last query filters, stored by getListData so that refresh, load-more and the reload on
     * return repeat the same query. They stay null until the first getListData call.
     */
    private String ttype;
    private String templateNameCn;
    private String isCollect;
    /**
     * Every record loaded so far for the current query, across all pages. The adapter may show
     * only the subset that matches keyWord.
     */
    private ArrayList<DiagramListBean.DataChild.RecordsChild> allBeans = new ArrayList<>();
    private List<ToolBean> toolList = new ArrayList<>();
    private CommonDialog deleteCommonDialog;
    private RenameDialog renameDialog;
    /**
     * -1 in system-template mode, 0 on the first (collected) tab, 1 on the second tab. Only 0
     * makes a successful uncollect remove the row instead of redrawing it.
     */
    private int showIndex = -1;
    /**
     * Adapter position of the last tapped row. The collect, uncollect, delete and rename observers
     * read it when the server answers, so it indexes the adapter's current list, not allBeans.
     */
    private int clickIndex = -1;
    /**
     * Name sent in the last rename request. The edit observer copies it into all three name fields
     * once the server accepts it.
     */
    private String rename = "";
    /**
     * Current search text. When it is blank, setKeyData shows every loaded record.
     */
    private String keyWord;
    /**
     * Created lazily by getLandscapeTransitionHelper. While it is null, screenOrientation returns
     * portrait and the configuration, resume and destroy forwards are skipped.
     */
    private PortraitToLandscapeTransitionHelper landscapeTransitionHelper;
    /**
     * Set only for custom templates whose canvas JSON must be fetched first. The custom-info
     * observer uses it, and then clears it, once that JSON arrives.
     */
    private DiagramListBean.DataChild.RecordsChild pendingBindRecord;
    private DiagramListBean.DataChild.RecordsChild pendingEditRecord;
    /**
     * Set just before a canvas activity is started. onRestart reads and clears it to choose a
     * delayed reload instead of an immediate one.
     */
    private boolean returningFromCanvas;
    /**
     * Delayed reload posted on the root view. It is kept here so it can be removed again by a
     * later return or by onDestroy.
     */
    private Runnable pendingRefreshAfterCanvasRunnable;

    /**
     * Opens this list for a scene. Passing isSystem true gives the system-template picker, which
     * has no tabs and no add button. The add dialog's type "1" uses that mode.
     */
    public static void enterThis(Context mContext, boolean isSystem, String sceneId) {
        Intent intent = new Intent(mContext, DiagramListActivity.class);
        intent.putExtra("isSystem", isSystem);
        intent.putExtra("sceneId", sceneId);
        mContext.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_diagram_list;
    }

    @Override
    public DiagramViewModel initViewModel() {
        return new DiagramViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDataBinding.diagramAddIv.setOnClickListener(this);
        initList();
        initRefresh();
        initHttpDataCall();
        initEdit();
    }

    /**
     * Pull-to-refresh resets page to 1 and repeats the stored query. Load-more asks for the next
     * page. With auto load-more disabled, the next page is only requested by an explicit pull-up.
     */
    private void initRefresh() {
        mDataBinding.refreshLayout.setEnableAutoLoadMore(false);
        mDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getListData(ttype, templateNameCn, isCollect);
            }
        });
        mDataBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getListData(ttype, templateNameCn, isCollect);
            }
        });
    }

    /**
     * Filtering runs on every keystroke. It works only on the records already loaded and sends no
     * server request.
     */
    private void initEdit() {
        mDataBinding.etScenesSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWord = s.toString();
                setKeyData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps records whose localized name contains keyWord as a case-sensitive substring. For
     * example, "Li" matches "Living room" but not "lights". A blank keyword hands allBeans to the
     * adapter unchanged. It also runs after each page arrives, so the active filter survives
     * paging.
     */
    private void setKeyData() {
        if (!StringUtil.isBlank(keyWord)) {
            ArrayList<DiagramListBean.DataChild.RecordsChild> keyList = new ArrayList<>();
            for (DiagramListBean.DataChild.RecordsChild bean : allBeans) {
                String showName = getLocalizedName(bean.getTemplateNameCn(), bean.getTemplateNameEn(), bean.getTemplateNameTw());
                if (showName.contains(keyWord)) {
                    keyList.add(bean);
                }
            }
            diagramListAdapter.refreshAdapter(keyList);
        } else {
            diagramListAdapter.refreshAdapter(allBeans);
        }
    }

    /**
     * Row taps are dispatched by the id of the tapped child view, and each branch works on the
     * record at that adapter position.
     */
    private void initList() {
        diagramListAdapter = new DiagramListAdapter(mContext, "0");
        diagramListAdapter.setOnClickListener(new DiagramListAdapter.OnClickListener() {
            @Override
            public void onClickItemCheck(View v, int pos) {
                int viewId = v.getId();
                // Stored before any request is sent, because the result observers locate the row
                // through this index.
                clickIndex = pos;
                // pos indexes the adapter's current list, which may be the keyword-filtered subset
                // rather than allBeans.
                DiagramListBean.DataChild.RecordsChild bean = diagramListAdapter.getDataList().get(pos);
                if (viewId == R.id.itemDiagramListControlTv) {
                    DiagramControlLaunchHelper.launchFromDiagram(mContext, sceneId, bean.getId(), buildDiagramControlExtras(bean));
                } else if (viewId == R.id.itemDiagramListBindTv) {
                    // A ttype of "1" marks a system template. It has no saved canvas on the
                    // server, so a blank canvas JSON is built locally and the bind page opens at
                    // once.
                    if (TextUtils.equals(bean.getTtype(), "1")) {
                        pendingBindRecord = null;
                        toBindPage(bean, buildSystemTemplateCanvasJson(bean));
                    } else {
                        // For a custom template, the record is kept here and its saved canvas JSON
                        // is fetched. The bind page is then opened from the
                        // diagramCustomInfoLiveData observer.
                        pendingBindRecord = bean;
                        mViewModel.getDiagramCustomInfo(bean.getId());
                    }
                } else if (viewId == R.id.itemDiagramListCollectIv) {
                    // An isCollect of "1" means the row is already collected, so the tap toggles
                    // the state through the opposite request.
                    if (TextUtils.equals(bean.getIsCollect(), "1")) {
                        mViewModel.getDiagramCancelCollect(bean.getId());
                    } else {
                        mViewModel.getDiagramCollect(bean.getId());
                    }
                } else if (viewId == R.id.itemDiagramListEditTv) {
                    // A system template is edited on a new canvas, using its background image from
                    // the local cache if the file is there.
                    if (TextUtils.equals(bean.getTtype(), "1")) {
                        downloadBackgroundImage(bean);
                    } else {
                        // Uses the same canvas-JSON fetch as binding, but the observer then opens
                        // the canvas in edit mode.
                        pendingEditRecord = bean;
                        mViewModel.getDiagramCustomInfo(bean.getId());
                    }
                } else if (viewId == R.id.itemDiagramListMoreIv) {
                    BottomSingleSelectedDialog bottomSingleSelectedDialog = new BottomSingleSelectedDialog(DiagramListActivity.this);
                    bottomSingleSelectedDialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
                        @Override
                        public void onSingleSelectedIndex(int index) {
                            // Index 0 is rename and index 1 is delete, matching the order in which
                            // the two items are added below.
                            if (index == 0) {
                                setRename(getString(R.string.rename_sheet), bean);
                            } else if (index == 1) {
                                setDialog(bean);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> selectedItemList = new ArrayList<>();
                    selectedItemList.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet)));
                    selectedItemList.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.scenesDiagram33)));
                    bottomSingleSelectedDialog.setContent(selectedItemList);
                    bottomSingleSelectedDialog.show();
                }
            }
        });
        // With no item animator, notifyItemChanged and notifyItemRemoved take effect without the
        // default item animations.
        mDataBinding.diagramList.setItemAnimator(null);
        mDataBinding.diagramList.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(mContext, 20), 0));
        mDataBinding.diagramList.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.diagramList.setAdapter(diagramListAdapter);
    }

    /**
     * Packs everything the control screen needs into a Bundle, with text fields picked for the
     * current language and an empty bgPath. For system templates, empty image lists fall back to
     * the single template or effect image, and a blank canvas JSON is added. Custom templates pass
     * their raw image lists and no json.
     */
    private Bundle buildDiagramControlExtras(DiagramListBean.DataChild.RecordsChild bean) {
        Bundle extras = new Bundle();
        extras.putString("bgUrl", bean.getBackgroundImage());
        extras.putString("bgPath", "");
        extras.putString("templateName", getLocalizedField(bean.getTemplateNameCn(), bean.getTemplateNameEn(), bean.getTemplateNameTw()));
        extras.putString("templateInfo", getLocalizedField(bean.getTemplateInfoCn(), bean.getTemplateInfoEn(), bean.getTemplateInfoTw()));
        extras.putString("templateImg", bean.getTemplateImg());
        extras.putString("effectImg", bean.getEffectImg());
        extras.putString("informationContent1", getLocalizedField(bean.getDescriptionCn(), bean.getDescriptionEn(), bean.getDescriptionTw()));
        extras.putString("informationContent2", getLocalizedField(bean.getStepCn(), bean.getStepEn(), bean.getStepTw()));
        boolean isSystem = TextUtils.equals(bean.getTtype(), "1");
        extras.putString("informationImgs1Url", isSystem ? getSystemInformationImages(bean.getArrangeImgs(), bean.getTemplateImg()) : bean.getArrangeImgs());
        extras.putString("informationImgs2Url", isSystem ? getSystemInformationImages(bean.getEffectImgs(), bean.getEffectImg()) : bean.getEffectImgs());
        if (isSystem) {
            extras.putString("json", buildSystemTemplateCanvasJson(bean));
        }
        return extras;
    }

    /**
     * Starts a new canvas. The album and camera flows pass a picked image path, and the blank
     * option passes two empty strings. Marking the launch first makes the return reload wait for
     * the delay.
     */
    private void toCanvas(String pictureId, String path) {
        markOpeningCanvas();
        DiagramCanvasActivity.enterThis(mContext, pictureId, path, sceneId);
    }

    /**
     * Opens an existing custom template on the canvas with its server JSON and localized texts,
     * and marks the launch for the delayed reload.
     */
    private void toCanvasForEdit(DiagramListBean.DataChild.RecordsChild bean, String json) {
        markOpeningCanvas();
        DiagramCanvasActivity.enterForEdit(mContext, bean.getId(), json, bean.getBackgroundImage(), "",
                getLocalizedField(bean.getTemplateNameCn(), bean.getTemplateNameEn(), bean.getTemplateNameTw()),
                getLocalizedField(bean.getTemplateInfoCn(), bean.getTemplateInfoEn(), bean.getTemplateInfoTw()),
                bean.getTemplateImg(), bean.getEffectImg(),
                getLocalizedField(bean.getDescriptionCn(), bean.getDescriptionEn(), bean.getDescriptionTw()),
                getLocalizedField(bean.getStepCn(), bean.getStepEn(), bean.getStepTw()),
                bean.getArrangeImgs(), bean.getEffectImgs(), sceneId);
    }

    /**
     * Opens a system template on a new canvas. path is empty when no cached background file
     * exists, and the image lists fall back to the single images.
     */
    private void toCanvasForSystemTemplate(DiagramListBean.DataChild.RecordsChild bean, String path) {
        markOpeningCanvas();
        DiagramCanvasActivity.enterFromSystemTemplate(mContext, bean.getBackgroundImage(), path,
                getLocalizedField(bean.getTemplateNameCn(), bean.getTemplateNameEn(), bean.getTemplateNameTw()),
                getLocalizedField(bean.getTemplateInfoCn(), bean.getTemplateInfoEn(), bean.getTemplateInfoTw()),
                bean.getTemplateImg(), bean.getEffectImg(),
                getLocalizedField(bean.getDescriptionCn(), bean.getDescriptionEn(), bean.getDescriptionTw()),
                getLocalizedField(bean.getStepCn(), bean.getStepEn(), bean.getStepTw()),
                getSystemInformationImages(bean.getArrangeImgs(), bean.getTemplateImg()),
                getSystemInformationImages(bean.getEffectImgs(), bean.getEffectImg()),
                sceneId);
    }

    /**
     * Returns imgs unless it is blank, in which case it returns fallback. For example, an empty
     * imgs with fallback "t.png" gives "t.png".
     */
    private String getSystemInformationImages(String imgs, String fallback) {
        return StringUtil.isBlank(imgs) ? fallback : imgs;
    }

    /**
     * Opens the bind page with the canvas JSON and the template's display fields. System templates
     * also get the image-list fallback and the isSystem flag.
     */
    private void toBindPage(DiagramListBean.DataChild.RecordsChild bean, String json) {
        boolean isSystem = TextUtils.equals(bean.getTtype(), "1");
        DiagramBindActivity.enterFromList(mContext, sceneId, json, bean.getId(), bean.getBackgroundImage(), "",
                getLocalizedField(bean.getTemplateNameCn(), bean.getTemplateNameEn(), bean.getTemplateNameTw()),
                getLocalizedField(bean.getTemplateInfoCn(), bean.getTemplateInfoEn(), bean.getTemplateInfoTw()),
                bean.getTemplateImg(), bean.getEffectImg(),
                getLocalizedField(bean.getDescriptionCn(), bean.getDescriptionEn(), bean.getDescriptionTw()),
                getLocalizedField(bean.getStepCn(), bean.getStepEn(), bean.getStepTw()),
                isSystem ? getSystemInformationImages(bean.getArrangeImgs(), bean.getTemplateImg()) : bean.getArrangeImgs(),
                isSystem ? getSystemInformationImages(bean.getEffectImgs(), bean.getEffectImg()) : bean.getEffectImgs(),
                isSystem);
    }

    /**
     * Describes an empty 5000 by 5000 px canvas at full alpha with the template's background image
     * and empty item, text-label and line lists. It is serialized through the snapshot helper, so
     * every call for the same bean produces the same JSON.
     */
    private String buildSystemTemplateCanvasJson(DiagramListBean.DataChild.RecordsChild bean) {
        DiagramCanvasElementJsonBean canvasJsonBean = new DiagramCanvasElementJsonBean();
        canvasJsonBean.setBgImage(bean.getBackgroundImage());
        canvasJsonBean.setUnit("px");
        canvasJsonBean.setCanvasWidth(5000);
        canvasJsonBean.setCanvasHeight(5000);
        canvasJsonBean.setCanvasAlpha(1d);
        canvasJsonBean.setItems(new ArrayList<>());
        canvasJsonBean.setTextLabels(new ArrayList<>());
        canvasJsonBean.setDrawLines(new ArrayList<>());
        return DiagramCanvasSnapshotHelper.toJson(canvasJsonBean);
    }

    /**
     * Picks the variant by the current language code: "en" gives the En value, "tw" gives the Tw
     * value, and any other code gives the Cn value. The chosen value is returned as it is.
     */
    private String getLocalizedField(String templateNameCn, String templateNameEn, String templateNameTw) {
        return switch (LanguageUtils.getCurrentLanguage()) {
            case "en" -> templateNameEn;
            case "tw" -> templateNameTw;
            default -> templateNameCn;
        };
    }

    /**
     * Reads the launch extras. System mode loads ttype "1" and hides the tabs and the add button.
     * Otherwise the collected list (isCollect "1") loads and the two tabs are built. showIndex is
     * set to match each mode.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        isSystem = intent.getBooleanExtra("isSystem", false);
        sceneId = intent.getStringExtra("sceneId");
        // The adapter may already exist at this point. If so, it gets the scene id so that its
        // rows can use it.
        if (diagramListAdapter != null) {
            diagramListAdapter.setSceneId(sceneId);
        }
        if (isSystem) {
            showIndex = -1;
            getListData("1", "", "");
            setTitleName(R.string.scenesDiagram13);
            mDataBinding.magicIndicator.setVisibility(View.GONE);
            mDataBinding.diagramAddIv.setVisibility(View.GONE);
        } else {
            showIndex = 0;
            getListData("", "", "1");
            setTitleName(R.string.scenesDiagram1);
            settingViewData();
            mDataBinding.diagramAddIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before each canvas start. onRestart uses the flag to choose the delayed reload.
     */
    private void markOpeningCanvas() {
        returningFromCanvas = true;
    }

    /**
     * Starts a prepared canvas intent through the landscape helper, using the canvas surface color
     * as the transition background. The helper is created on first use, and from then on it also
     * controls the requested orientation.
     */
    void launchCanvasAfterLandscapeReady(Intent canvasIntent) {
        int backgroundColor = DiagramCanvasActivity.resolveCanvasSurfaceColor(this);
        getLandscapeTransitionHelper().startActivity(canvasIntent, backgroundColor);
    }

    /**
     * Portrait until the helper exists. After that the helper decides, with portrait passed as its
     * default.
     */
    @Override
    public int screenOrientation() {
        return landscapeTransitionHelper == null ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : landscapeTransitionHelper.resolveRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The helper is told about configuration changes so it can follow the portrait-to-landscape
     * switch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (landscapeTransitionHelper != null) {
            landscapeTransitionHelper.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Forwarded so the helper can react to the activity becoming visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (landscapeTransitionHelper != null) {
            landscapeTransitionHelper.onResume();
        }
    }

    /**
     * Creates the helper once and reuses it until onDestroy clears it.
     */
    private PortraitToLandscapeTransitionHelper getLandscapeTransitionHelper() {
        if (landscapeTransitionHelper == null) {
            landscapeTransitionHelper = new PortraitToLandscapeTransitionHelper(this);
        }
        return landscapeTransitionHelper;
    }

    /**
     * Only the user's own list reloads on return. System-template mode keeps its list as loaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isSystem) {
            scheduleListRefreshAfterReturn();
        }
    }

    /**
     * Cancels any earlier pending reload first, so that two returns never queue two reloads. A
     * return from a canvas clears the flag and posts a reload after 360 ms. Any other return, such
     * as from the bind page, reloads page 1 at once.
     */
    private void scheduleListRefreshAfterReturn() {
        cancelPendingRefreshAfterCanvas();
        if (returningFromCanvas) {
            returningFromCanvas = false;
            pendingRefreshAfterCanvasRunnable = () -> {
                // The field is cleared first, so a later cancel does not try to remove a runnable
                // that has already run.
                pendingRefreshAfterCanvasRunnable = null;
                // The activity may have finished during the delay. In that case the reload is
                // dropped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                page = 1;
                getListData(ttype, templateNameCn, isCollect);
            };
            mDataBinding.getRoot().postDelayed(pendingRefreshAfterCanvasRunnable, REFRESH_DELAY_AFTER_CANVAS_MS);
            return;
        }
        page = 1;
        getListData(ttype, templateNameCn, isCollect);
    }

    /**
     * Removes the posted reload if it has not run yet and forgets it.
     */
    private void cancelPendingRefreshAfterCanvas() {
        if (pendingRefreshAfterCanvasRunnable != null) {
            mDataBinding.getRoot().removeCallbacks(pendingRefreshAfterCanvasRunnable);
            pendingRefreshAfterCanvasRunnable = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.diagramAddIv) {
            showAddDialog();
        }
    }

    /**
     * Dialog type codes: "1" opens this list again in system mode as a template picker, "2" picks
     * from the album, "3" uses the camera, and "4" opens a blank canvas.
     */
    private void showAddDialog() {
        AddDiagramDialog addDiagramDialog = new AddDiagramDialog(mContext);
        addDiagramDialog.setOnClickListener(new AddDiagramDialog.OnClickListener() {

            @Override
            public void onConfirmClick(String type) {
                if (TextUtils.equals(type, "1")) {
                    enterThis(mContext, true, sceneId);
                } else if (TextUtils.equals(type, "2")) {
                    openSelectAlbum();
                } else if (TextUtils.equals(type, "3")) {
                    openSelectCamera();
                } else if (TextUtils.equals(type, "4")) {
                    toCanvas("", "");
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        addDiagramDialog.show();
    }

    /**
     * Stores the filters so that later reloads repeat this query. The page number is read from the
     * field, so callers set page before calling. The callers shown pass an empty name filter or
     * the stored one.
     */
    private void getListData(String ttype, String templateNameCn, String isCollect) {
        DiagramListActivity.this.ttype = ttype;
        DiagramListActivity.this.templateNameCn = templateNameCn;
        DiagramListActivity.this.isCollect = isCollect;
        mViewModel.getDiagramList(ttype, templateNameCn, isCollect, page);
    }

    /**
     * Each observer turns one view-model result into a list change. Both the list result and a
     * network error stop the refresh and load-more spinners.
     */
    private void initHttpDataCall() {
        mViewModel.netErre.observe(this, integer -> {
            mDataBinding.refreshLayout.finishRefresh();
            mDataBinding.refreshLayout.finishLoadMore();
        });
        mViewModel.diagramListLiveData.observe(this, new Observer<DiagramListBean>() {
            @Override
            public void onChanged(DiagramListBean diagramListBean) {
                mDataBinding.refreshLayout.finishRefresh();
                mDataBinding.refreshLayout.finishLoadMore();
                // On a missing or non-zero response the spinners still stop, but the loaded list
                // stays as it was.
                if (diagramListBean == null || diagramListBean.getCode() != 0) {
                    return;
                }
                List<DiagramListBean.DataChild.RecordsChild> beans = diagramListBean.getData().getRecords();
                // Page 1 replaces everything. A later page that comes back empty rolls page back,
                // so the next load-more asks for the same page again. For example, an empty page 3
                // sets page to 2, and the next pull requests 3 again.
                if (page == 1) {
                    allBeans.clear();
                } else if (beans.isEmpty()) {
                    page--;
                }
                // New records are appended and the keyword filter is applied again.
                allBeans.addAll(beans);
                setKeyData();
            }
        });
        mViewModel.diagramCollectLiveData.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // On success the collected flag of the row at clickIndex is set in place and only
                // that row is redrawn.
                if (baseBean.getCode() == 0) {
                    DiagramListBean.DataChild.RecordsChild collectBean = diagramListAdapter.getDataList().get(clickIndex);
                    collectBean.setIsCollect("1");
                    diagramListAdapter.notifyItemChanged(clickIndex);
                }
            }
        });
        mViewModel.diagramCancelCollectLiveData.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                if (baseBean.getCode() == 0) {
                    List<DiagramListBean.DataChild.RecordsChild> list = diagramListAdapter.getDataList();
                    DiagramListBean.DataChild.RecordsChild collectBean = list.get(clickIndex);
                    collectBean.setIsCollect("0");
                    // On the collected tab the row no longer belongs, so it leaves both the
                    // adapter list and allBeans. On the other tab only its icon changes.
                    if (showIndex == 0) {
                        // list.remove returns the removed record, which is then removed from
                        // allBeans by equality.
                        allBeans.remove(list.remove(clickIndex));
                        diagramListAdapter.notifyItemRemoved(clickIndex);
                    } else {
                        diagramListAdapter.notifyItemChanged(clickIndex);
                    }
                }
            }
        });
        mViewModel.diagramDeleteLiveData.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // On success the row at clickIndex is removed from the adapter list and from
                // allBeans, so it does not come back through the keyword filter.
                if (baseBean.getCode() == 0) {
                    DiagramListBean.DataChild.RecordsChild deletedBean = diagramListAdapter.getDataList().remove(clickIndex);
                    allBeans.remove(deletedBean);
                    diagramListAdapter.notifyItemRemoved(clickIndex);
                }
            }
        });
        mViewModel.diagramCustomInfoLiveData.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // The data string is the template's saved canvas JSON. Bind is checked before
                // edit, and each pending record is cleared after navigating so that a later
                // response cannot navigate again.
                if (baseBean.getCode() == 0) {
                    String json = baseBean.getData();
                    if (pendingBindRecord != null) {
                        toBindPage(pendingBindRecord, json);
                        pendingBindRecord = null;
                    } else if (pendingEditRecord != null) {
                        toCanvasForEdit(pendingEditRecord, json);
                        pendingEditRecord = null;
                    }
                }
            }
        });
        mViewModel.diagramEditLiveData.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // The server accepted the rename. All three name fields get the same new name, so
                // the row shows it in every language.
                if (baseBean.getCode() == 0) {
                    DiagramListBean.DataChild.RecordsChild editBean = diagramListAdapter.getDataList().get(clickIndex);
                    editBean.setTemplateNameCn(rename);
                    editBean.setTemplateNameEn(rename);
                    editBean.setTemplateNameTw(rename);
                    diagramListAdapter.notifyItemChanged(clickIndex);
                }
            }
        });
    }

    /**
     * Builds two tabs: index 0 loads the collected list (isCollect "1") and index 1 loads ttype
     * "2".
     */
    private void settingViewData() {
        toolList.add(new ToolBean(getString(R.string.scenesDiagram3), 0));
        toolList.add(new ToolBean(getString(R.string.scenesDiagram4), 0));
        initMagicIndicator();
    }

    /**
     * The tab strip has no indicator line, because getIndicator returns null. The selected tab is
     * shown by bold text and the selected state of its views.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return toolList == null ? 0 : toolList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.i_pager_title_layout2);
                @SuppressLint("CutPasteId") final SkinCompatTextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_i_page_title);
                final LinearLayout llTitle = commonPagerTitleView.findViewById(R.id.ll_i_page_title);
                tvTitle.setText(toolList.get(index).getName());
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int total) {
                        tvTitle.setSelected(true);
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        llTitle.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int total) {
                        tvTitle.setSelected(false);
                        tvTitle.setTypeface(Typeface.DEFAULT);
                        llTitle.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int total, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int total, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap marks only the tapped tab as selected, moves the strip to it,
                        // resets paging and loads that tab's query.
                        for (ToolBean toolBean : toolList) {
                            toolBean.setSele(false);
                        }
                        toolList.get(index).setSele(true);
                        mDataBinding.magicIndicator.onPageSelected(index);
                        mDataBinding.magicIndicator.onPageScrolled(index, 0, 0);
                        page = 1;
                        // Tab 1 loads ttype "2" with showIndex 1. Tab 0 loads the collected list
                        // with showIndex 0.
                        if (index == 1) {
                            showIndex = 1;
                            getListData("2", "", "");
                        } else {
                            showIndex = 0;
                            getListData("", "", "1");
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });

        mDataBinding.magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * The pending reload is removed and the helper is released before super.onDestroy. A download
     * manager, if one is set, is paused afterwards.
     */
    @Override
    protected void onDestroy() {
        cancelPendingRefreshAfterCanvas();
        if (landscapeTransitionHelper != null) {
            landscapeTransitionHelper.onDestroy();
            landscapeTransitionHelper = null;
        }
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.pauseDownload();
            downloadManager = null;
        }
    }

    /**
     * Downloads nothing. It looks for a cached copy under "diagram/backgroundImage", named after
     * the URL with each '/' replaced by '_', so "a/b/c.png" maps to "a_b_c.png". A blank URL or a
     * missing file passes an empty path to the canvas.
     */
    private void downloadBackgroundImage(DiagramListBean.DataChild.RecordsChild bean) {
        String url = bean.getBackgroundImage();
        if (StringUtil.isBlank(url)) {
            toCanvasForSystemTemplate(bean, "");
            return;
        }
        File sdPath = FileUtils.getFilePath(mContext, "diagram/backgroundImage");
        String filePath = url.replaceAll("/", "_");
        File pathFile = new File(sdPath, filePath);
        String path = "";
        if (pathFile.isFile()) {
            path = pathFile.getAbsolutePath();
        }
        toCanvasForSystemTemplate(bean, path);
    }

    /**
     * Asks for confirmation using the record's localized name. Confirm sends the delete request,
     * and the row is removed later by the delete observer through clickIndex.
     */
    private void setDialog(DiagramListBean.DataChild.RecordsChild bean) {
        String name = switch (LanguageUtils.getCurrentLanguage()) {
            case "en" -> bean.getTemplateNameEn();
            case "tw" -> bean.getTemplateNameTw();
            default -> bean.getTemplateNameCn();
        };
        deleteCommonDialog = new CommonDialog(this);
        deleteCommonDialog.setContentStart(getString(R.string.dialog_delete_que3_2));
        deleteCommonDialog.setContentName(name);
        deleteCommonDialog.setContentEnd(getString(R.string.wenhao));
        deleteCommonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick() {
                mViewModel.getDeleteDiagram(bean.getId());
                deleteCommonDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                deleteCommonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Prefills the dialog with the current localized name. Confirm posts the whole template as a
     * JSON body, with the new name in all three name fields and every other field copied from the
     * record, blank values sent as "". The name is also saved in rename for the edit observer.
     */
    private void setRename(String title, DiagramListBean.DataChild.RecordsChild bean) {
        String currentName = switch (LanguageUtils.getCurrentLanguage()) {
            case "en" -> bean.getTemplateNameEn();
            case "tw" -> bean.getTemplateNameTw();
            default -> bean.getTemplateNameCn();
        };
        renameDialog = new RenameDialog(DiagramListActivity.this);
        renameDialog.setType(8).setTitle(title).setNameValue(currentName).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {

            @Override
            public void onConfirmClick(String name) {
                try {
                    rename = name;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("templateNameCn", StringUtil.isBlank(name) ? "" : name);
                    jsonObject.put("templateNameEn", StringUtil.isBlank(name) ? "" : name);
                    jsonObject.put("templateNameTw", StringUtil.isBlank(name) ? "" : name);
                    jsonObject.put("templateInfoCn", StringUtil.isBlank(bean.getTemplateInfoCn()) ? "" : bean.getTemplateInfoCn());
                    jsonObject.put("templateInfoEn", StringUtil.isBlank(bean.getTemplateInfoEn()) ? "" : bean.getTemplateInfoEn());
                    jsonObject.put("templateInfoTw", StringUtil.isBlank(bean.getTemplateInfoTw()) ? "" : bean.getTemplateInfoTw());
                    jsonObject.put("templateImg", StringUtil.isBlank(bean.getTemplateImg()) ? "" : bean.getTemplateImg());
                    jsonObject.put("effectImg", StringUtil.isBlank(bean.getEffectImg()) ? "" : bean.getEffectImg());
                    jsonObject.put("descriptionCn", StringUtil.isBlank(bean.getDescriptionCn()) ? "" : bean.getDescriptionCn());
                    jsonObject.put("descriptionEn", StringUtil.isBlank(bean.getDescriptionEn()) ? "" : bean.getDescriptionEn());
                    jsonObject.put("descriptionTw", StringUtil.isBlank(bean.getDescriptionTw()) ? "" : bean.getDescriptionTw());
                    jsonObject.put("stepCn", StringUtil.isBlank(bean.getStepCn()) ? "" : bean.getStepCn());
                    jsonObject.put("stepEn", StringUtil.isBlank(bean.getStepEn()) ? "" : bean.getStepEn());
                    jsonObject.put("stepTw", StringUtil.isBlank(bean.getStepTw()) ? "" : bean.getStepTw());
                    jsonObject.put("arrangeImgs", StringUtil.isBlank(bean.getArrangeImgs()) ? "" : bean.getArrangeImgs());
                    jsonObject.put("effectImgs", StringUtil.isBlank(bean.getEffectImgs()) ? "" : bean.getEffectImgs());
                    // The id tells the server which template the edit request changes.
                    jsonObject.put("id", bean.getId());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                    stopProgressDialog();
                    mViewModel.getEditDiagram(body);
                } catch (Exception e) {
                    stopProgressDialog();
                    ToastUitl.showShort("Edit Error");
                }
                // Runs after both the success path and the failure path, so the dialog always
                // closes on confirm.
                renameDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                renameDialog.dismiss();
            }
        }).show();
    }

    /**
     * Lets the user pick a single image from the gallery, without a camera tile. Luban compresses
     * it, skipping files under 2048 KB and originals the user keeps uncompressed. A compression
     * error reports null for that source. The chosen image's real path starts a new canvas.
     */
    private void openSelectAlbum() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isOriginalSkipCompress(true)
                .isDisplayCamera(false)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context).load(source).ignoreBy(2048).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A cancelled or empty pick opens nothing.
                        if (!result.isEmpty()) {
                            String path = result.get(0).getRealPath();
                            toCanvas("", path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Takes one photo with the camera and sends it through the same Luban compression and callback
     * handling as the album flow. Its real path starts a new canvas.
     */
    private void openSelectCamera() {
        PictureSelector.create(mContext)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context).load(source).ignoreBy(2048).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Nothing opens unless at least one photo was returned.
                        if (!result.isEmpty()) {
                            String path = result.get(0).getRealPath();
                            toCanvas("", path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Uses the same language mapping as getLocalizedField. The search filter uses it to get the
     * name each record shows.
     */
    private String getLocalizedName(String nameCn, String nameEn, String nameTw) {
        return switch (LanguageUtils.getCurrentLanguage()) {
            case "en" -> nameEn;
            case "tw" -> nameTw;
            default -> nameCn;
        };
    }
}
