package com.fenlerix.bluetoothled.ui.scenes.group.diagram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramCanvasBinding;
import com.fenlerix.bluetoothled.databinding.PopupDiagramAlignLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramLayerViewItemAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.DesignerViewGroup;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramLayerItemBeans;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.CustomTrajectoryView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.ImageElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.TxtElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramAlignPopupWindow;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramCommonDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramCopyDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramElementEditDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramLightBeamEditDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramPhotoCameraDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramSaveDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasHistoryManager;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageLoader;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasPayloadCache;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasSnapshotHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramLayerHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramLayerItemTouchHelperCallback;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramStatisticsCanvasHolder;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.ElementViewUtils;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * 图纸模式画布（横屏，支持图层、撤销重做）
 */
public class DiagramCanvasActivity extends BaseMvvmActivity<ActivityDiagramCanvasBinding, DiagramViewModel> implements View.OnClickListener {

    /**
     * Extra keys used in three places: the static entry methods write them, initData reads them,
     * and deliverCanvasResultIfNeeded and applyTemplateFromSelect use the same keys for result
     * intents, so renaming one key breaks callers on both sides.
     */
    public static final String EXTRA_JSON = "json";
    public static final String EXTRA_BG_URL = "bgUrl";
    public static final String EXTRA_BG_PATH = "bgPath";
    public static final String EXTRA_SCENE_ID = "sceneId";
    public static final String EXTRA_TEMPLATE_ID = "templateId";
    public static final String EXTRA_TEMPLATE_NAME = "templateName";
    public static final String EXTRA_TEMPLATE_INFO = "templateInfo";
    public static final String EXTRA_TEMPLATE_IMG = "templateImg";
    public static final String EXTRA_EFFECT_IMG = "effectImg";
    public static final String EXTRA_INFORMATION_CONTENT1 = "informationContent1";
    public static final String EXTRA_INFORMATION_CONTENT2 = "informationContent2";
    public static final String EXTRA_INFORMATION_IMGS1_URL = "informationImgs1Url";
    public static final String EXTRA_INFORMATION_IMGS2_URL = "informationImgs2Url";
    /**
     * Read only from a result intent in applyTemplateFromSelect: "1" applies a system template by
     * background, "2" imports a user template's JSON, and any other value is ignored.
     */
    public static final String EXTRA_APPLY_TYPE = "applyType";
    /**
     * Put in the result as the string "1" only when the canvas JSON was stored in
     * DiagramCanvasPayloadCache; the JSON itself never travels in the result intent.
     */
    public static final String EXTRA_RESULT_CANVAS_JSON = "resultCanvasJson";
    /**
     * Set only by enterForEditFromBind; it turns on result delivery in finish, makes initData take
     * the cache's launch JSON and hides the bind button.
     */
    public static final String EXTRA_RETURN_TO_BIND = "returnToBind";
    /**
     * Set only by enterForEditFromControl; it turns on result delivery and selects
     * RESULT_CONTROL_CANVAS_EDIT instead of 1006 as the result code.
     */
    public static final String EXTRA_RETURN_TO_CONTROL = "returnToControl";
    /**
     * Result code returned to the control page; the bind page receives the literal 1006 instead.
     */
    public static final int RESULT_CONTROL_CANVAS_EDIT = 1007;

    /**
     * Written by startWithTransition and read into launchedFromPortrait, so finish can pick the
     * matching exit animation; the two result-returning entry methods never write it, so it reads
     * false for them.
     */
    private static final String EXTRA_SOURCE_PORTRAIT = "sourcePortrait";

    /**
     * Canvas JSON to import on first layout; initData takes it from the intent and then lets a
     * non-empty launch JSON from the cache replace it.
     */
    private String customJson;
    /**
     * Server URL and local file path of the background; both go into every snapshot, are rewritten
     * when a snapshot or template is applied, and are returned in the result intent.
     */
    private String bgImageUrl, filePathBg;
    /**
     * Created in settingAddCanvas rather than inflated, so it stays null until initData has run;
     * that is why most helpers check it for null first.
     */
    private DesignerViewGroup designerView;
    /**
     * Shared instance from ElementViewUtils.getInstance that holds the current single selection,
     * the group selection and the brush drawing state.
     */
    private ElementViewUtils elementViewUtils;
    /**
     * editTemplateId decides the save path: non-empty sends an edit request carrying it as "id",
     * empty sends an add request.
     */
    private String sceneId, editTemplateId;

    /**
     * The adapter's own data list obtained through getDataList, so clearing and refilling it
     * changes what the RecyclerView shows; the drag callback works on the same list.
     */
    private List<DiagramLayerItemBeans> diagramLayerItemBeans;
    private DiagramLayerViewItemAdapter diagramLayerViewItemAdapter;

    /**
     * Created in settingAddCanvas with no entries; the first push comes from
     * loadInitialCanvasContent or from the import path once the canvas is loaded.
     */
    private DiagramCanvasHistoryManager historyManager;
    /**
     * True while a snapshot or template is being rebuilt; recordHistorySnapshot and
     * recordHistorySnapshotAfterLayout return early meanwhile, so listener-driven commits during
     * the rebuild do not become undo steps. Every path that sets it must clear it on success and
     * on error.
     */
    private boolean isApplyingHistory;
    /**
     * Template metadata prefilled into the save dialog and returned to the caller; entry extras
     * and template selection overwrite it.
     */
    private String saveTemplateName, saveTemplateInfo, saveTemplateImg, saveEffectImg;
    /**
     * Paths hold comma-separated local picture paths from the information page and Urls hold
     * comma-separated server URLs; collectInformationImageSources merges them by index at save
     * time.
     */
    private String informationContent1, informationContent2, informationImgs1Path, informationImgs1Url, informationImgs2Path, informationImgs2Url;
    /**
     * Built anew for each save; its saving flag decides whether handleDiagramSaveApiResult reacts
     * to a LiveData reply at all.
     */
    private DiagramSaveDialog saveDialog;
    private boolean returnToBind;
    private boolean returnToControl;
    /**
     * True only when startWithTransition saw a portrait caller; finish then turns off the exit
     * animation instead of sliding out.
     */
    private boolean launchedFromPortrait;

    /**
     * Shown on the size bars while a group is selected, because a group has no single scale to
     * display.
     */
    private static final float GROUP_MULTI_SELECT_DEFAULT_SIZE_PROGRESS = 50f;
    /**
     * Shown on the alpha bars while a group is selected; a group has no single alpha value.
     */
    private static final float GROUP_MULTI_SELECT_DEFAULT_ALPHA_PROGRESS = 100f;
    /**
     * Put on the delete button's tag for group selection so setCanvasDelete deletes every grouped
     * element instead of looking up one view tag.
     */
    private static final String GROUP_SELECTION_DELETE_TAG = "group_selection";
    /**
     * Align button tag states: TAG_ALIGN_OPTIONAL means group align is possible and the popup is
     * closed, TAG_ALIGN_SE means the popup is open, and "" means align is not available.
     */
    private static final String TAG_ALIGN_OPTIONAL = "align_optional";
    private static final String TAG_ALIGN_SE = "align_se";
    private DiagramAlignPopupWindow diagramAlignPopupWindow;
    /**
     * Drives which align icon refreshAlignIconState shows; set before the popup opens and cleared
     * by dismissAlignPopup or resetAlignIconToOptional.
     */
    private boolean mAlignPopupShowing;
    /**
     * Raised while refreshSizeProgressBar pushes values into both size bars; the size listeners
     * skip while it is true, so a displayed value is never applied back to an element or recorded
     * as history.
     */
    private boolean mIsSyncingSizeProgress;
    /**
     * Same guard for the two alpha bars during refreshAlphaProgressBar.
     */
    private boolean mIsSyncingAlphaProgress;
    /**
     * Kept as a field so the drag callback, which reorders diagramLayerItemBeans, stays reachable
     * with its order-changed listener.
     */
    private DiagramLayerItemTouchHelperCallback mLayerTouchHelperCallback;

    /**
     * 从系统模板进入画布
     */
    public static void enterFromSystemTemplate(@NonNull final Context context,
                                               final String bgImageUrl,
                                               final String filePathBg,
                                               final String templateName,
                                               final String templateInfo,
                                               final String templateImg,
                                               final String effectImg,
                                               final String informationContent1,
                                               final String informationContent2,
                                               final String informationImgs1Url,
                                               final String informationImgs2Url,
                                               final String sceneId){
        // Starts the canvas with a background and template metadata but no JSON; null strings
        // become "" so initData still finds each key present, while sceneId is passed as given.
        Intent intent = new Intent(context,DiagramCanvasActivity.class);
        intent.putExtra(EXTRA_BG_URL,bgImageUrl == null ? "" : bgImageUrl);
        intent.putExtra(EXTRA_BG_PATH,filePathBg == null ? "" : filePathBg);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        intent.putExtra(EXTRA_TEMPLATE_NAME, templateName == null ? "" : templateName);
        intent.putExtra(EXTRA_TEMPLATE_INFO, templateInfo == null ? "" : templateInfo);
        intent.putExtra(EXTRA_TEMPLATE_IMG, templateImg == null ? "" : templateImg);
        intent.putExtra(EXTRA_EFFECT_IMG, effectImg == null ? "" : effectImg);
        intent.putExtra(EXTRA_INFORMATION_CONTENT1, informationContent1 == null ? "" : informationContent1);
        intent.putExtra(EXTRA_INFORMATION_CONTENT2, informationContent2 == null ? "" : informationContent2);
        intent.putExtra(EXTRA_INFORMATION_IMGS1_URL, informationImgs1Url == null ? "" : informationImgs1Url);
        intent.putExtra(EXTRA_INFORMATION_IMGS2_URL, informationImgs2Url == null ? "" : informationImgs2Url);
        // Routing through startWithTransition adds the portrait flag and picks the animation from
        // the caller's orientation.
        startWithTransition(context,intent);
    }

    /**
     * 进入画布
     */
    public static void enterThis(@NonNull final Context context,final String json, final String sceneId) {
        // Carries only JSON and scene id; the template and information keys are absent, so
        // initData leaves those fields null.
        Intent intent = new Intent(context, DiagramCanvasActivity.class);
        intent.putExtra(EXTRA_JSON, json);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        startWithTransition(context, intent);
    }

    /**
     * 进入画布
     * @param bgUrl 服务器背景网络地址
     * @param bgPath 背景本地地址
     * @param sceneId 情景ID
     */
    public static void enterThis(@NonNull final Context context,final String bgUrl, final String bgPath,final String sceneId) {
        // Background-only entry: the canvas opens empty with the local file or, if that fails to
        // decode, the URL as its background.
        Intent intent = new Intent(context, DiagramCanvasActivity.class);
        intent.putExtra(EXTRA_BG_URL,bgUrl == null ? "" : bgUrl);
        intent.putExtra(EXTRA_BG_PATH,bgPath == null ? "" : bgPath);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        startWithTransition(context, intent);
    }

    /**
     * 编辑模板
     */
    public static void enterForEdit(@NonNull final Context context,
                                    final String templateId,
                                    final String json,
                                    final String bgImageUrl,
                                    final String bgImagePath,
                                    final String templateName,
                                    final String templateInfo,
                                    final String templateImg,
                                    final String effectImg,
                                    final String informationContent1,
                                    final String informationContent2,
                                    final String informationImgs1Url,
                                    final String informationImgs2Url,
                                    final String sceneId) {
        // Edit entry without a result: the JSON extra is added only when non-empty, so an empty
        // template falls through to the background paths in loadInitialCanvasContent.
        Intent intent = new Intent(context, DiagramCanvasActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra(EXTRA_JSON, json);
        }
        intent.putExtra(EXTRA_BG_URL, bgImageUrl == null ? "" : bgImageUrl);
        intent.putExtra(EXTRA_BG_PATH, bgImagePath == null ? "" : bgImagePath);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        intent.putExtra(EXTRA_TEMPLATE_NAME, templateName == null ? "" : templateName);
        intent.putExtra(EXTRA_TEMPLATE_INFO, templateInfo == null ? "" : templateInfo);
        intent.putExtra(EXTRA_TEMPLATE_IMG, templateImg == null ? "" : templateImg);
        intent.putExtra(EXTRA_EFFECT_IMG, effectImg == null ? "" : effectImg);
        intent.putExtra(EXTRA_INFORMATION_CONTENT1, informationContent1 == null ? "" : informationContent1);
        intent.putExtra(EXTRA_INFORMATION_CONTENT2, informationContent2 == null ? "" : informationContent2);
        intent.putExtra(EXTRA_INFORMATION_IMGS1_URL, informationImgs1Url == null ? "" : informationImgs1Url);
        intent.putExtra(EXTRA_INFORMATION_IMGS2_URL, informationImgs2Url == null ? "" : informationImgs2Url);
        startWithTransition(context, intent);
    }

    /**
     * 编辑模板（从场景绑定页）
     */
    public static void enterForEditFromBind(@NonNull final Activity activity,
                                            final int requestCode,
                                            final String templateId,
                                            final String json,
                                            final String bgImageUrl,
                                            final String bgImagePath,
                                            final String templateName,
                                            final String templateInfo,
                                            final String templateImg,
                                            final String effectImg,
                                            final String informationContent1,
                                            final String informationContent2,
                                            final String informationImgs1Url,
                                            final String informationImgs2Url,
                                            final String sceneId) {
        // Started for a result; EXTRA_RETURN_TO_BIND makes finish send the edited canvas back.
        // This path does not put EXTRA_SOURCE_PORTRAIT, so the canvas leaves with the slide exit
        // animation.
        Intent intent = new Intent(activity, DiagramCanvasActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId);
        // initData also takes the cache's launch JSON on this path and lets a non-empty one
        // replace this extra.
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra(EXTRA_JSON, json);
        }
        intent.putExtra(EXTRA_BG_URL, bgImageUrl == null ? "" : bgImageUrl);
        intent.putExtra(EXTRA_BG_PATH, bgImagePath == null ? "" : bgImagePath);
        intent.putExtra(EXTRA_SCENE_ID, sceneId == null ? "" : sceneId);
        intent.putExtra(EXTRA_TEMPLATE_NAME, templateName == null ? "" : templateName);
        intent.putExtra(EXTRA_TEMPLATE_INFO, templateInfo == null ? "" : templateInfo);
        intent.putExtra(EXTRA_TEMPLATE_IMG, templateImg == null ? "" : templateImg);
        intent.putExtra(EXTRA_EFFECT_IMG, effectImg == null ? "" : effectImg);
        intent.putExtra(EXTRA_INFORMATION_CONTENT1, informationContent1 == null ? "" : informationContent1);
        intent.putExtra(EXTRA_INFORMATION_CONTENT2, informationContent2 == null ? "" : informationContent2);
        intent.putExtra(EXTRA_INFORMATION_IMGS1_URL, informationImgs1Url == null ? "" : informationImgs1Url);
        intent.putExtra(EXTRA_INFORMATION_IMGS2_URL, informationImgs2Url == null ? "" : informationImgs2Url);
        intent.putExtra(EXTRA_RETURN_TO_BIND, true);
        activity.startActivityForResult(intent, requestCode);
        // A portrait caller gets the canvas enter animation while itself staying still; a
        // landscape caller slides out to the left.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.overridePendingTransition(R.anim.diagram_canvas_enter, R.anim.slide_still);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 从控制页编辑：画布 JSON 通过内存缓存传递
     */
    public static void enterForEditFromControl(@NonNull final Activity activity,
                                               final int requestCode,
                                               final String templateId,
                                               final String json,
                                               final String bgImageUrl,
                                               final String bgImagePath,
                                               final String templateName,
                                               final String templateInfo,
                                               final String templateImg,
                                               final String effectImg,
                                               final String informationContent1,
                                               final String informationContent2,
                                               final String informationImgs1Url,
                                               final String informationImgs2Url,
                                               final String sceneId) {
        // Reads away any result JSON left from an earlier run, then stores the launch JSON in the
        // cache; no JSON extra is put on the intent, so initData reads it back through
        // consumeLaunchJson.
        DiagramCanvasPayloadCache.consumeResultJson();
        DiagramCanvasPayloadCache.setLaunchJson(json);
        Intent intent = new Intent(activity, DiagramCanvasActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId);
        intent.putExtra(EXTRA_BG_URL, bgImageUrl == null ? "" : bgImageUrl);
        intent.putExtra(EXTRA_BG_PATH, bgImagePath == null ? "" : bgImagePath);
        intent.putExtra(EXTRA_SCENE_ID, sceneId == null ? "" : sceneId);
        intent.putExtra(EXTRA_TEMPLATE_NAME, templateName == null ? "" : templateName);
        intent.putExtra(EXTRA_TEMPLATE_INFO, templateInfo == null ? "" : templateInfo);
        intent.putExtra(EXTRA_TEMPLATE_IMG, templateImg == null ? "" : templateImg);
        intent.putExtra(EXTRA_EFFECT_IMG, effectImg == null ? "" : effectImg);
        intent.putExtra(EXTRA_INFORMATION_CONTENT1, informationContent1 == null ? "" : informationContent1);
        intent.putExtra(EXTRA_INFORMATION_CONTENT2, informationContent2 == null ? "" : informationContent2);
        intent.putExtra(EXTRA_INFORMATION_IMGS1_URL, informationImgs1Url == null ? "" : informationImgs1Url);
        intent.putExtra(EXTRA_INFORMATION_IMGS2_URL, informationImgs2Url == null ? "" : informationImgs2Url);
        // Turns on result delivery with RESULT_CONTROL_CANVAS_EDIT as the code.
        intent.putExtra(EXTRA_RETURN_TO_CONTROL, true);
        activity.startActivityForResult(intent, requestCode);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.overridePendingTransition(R.anim.diagram_canvas_enter, R.anim.slide_still);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private static void startWithTransition(@NonNull Context context, @NonNull Intent intent) {
        // A non-Activity context counts as landscape: no portrait flag, no special launch and no
        // transition override.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        boolean fromPortrait = activity != null
            && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Always written, so initData's launchedFromPortrait reflects this check for every launch
        // made through this method.
        intent.putExtra(EXTRA_SOURCE_PORTRAIT, fromPortrait);
        // For a portrait list activity on a device matched by isHuaweiOrHarmonyDevice, the intent
        // is handed to that activity's own launch method, and neither startActivity nor the
        // transition override below runs here.
        if (fromPortrait && activity instanceof DiagramListActivity && isHuaweiOrHarmonyDevice()) {
            ((DiagramListActivity) activity).launchCanvasAfterLandscapeReady(intent);
            return;
        }
        context.startActivity(intent);
        if (activity == null) {
            return;
        }
        // Portrait callers get no animation at all; landscape callers slide left.
        if (fromPortrait) {
            disableActivityTransition(activity, true);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 关闭转场动画（API 34+ 同时关闭 activity 转场动画）
     */
    private static void disableActivityTransition(@NonNull Activity activity, boolean enter) {
        // From API 34 the open or close transition is also zeroed through
        // overrideActivityTransition; overridePendingTransition(0, 0) below runs on every API
        // level.
        if (Build.VERSION.SDK_INT >= 34) {
            int transitionType = enter
                ? OVERRIDE_TRANSITION_OPEN
                : OVERRIDE_TRANSITION_CLOSE;
            activity.overrideActivityTransition(transitionType, 0, 0);
        }
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 画布顶层背景色
     */
    static int resolveCanvasSurfaceColor(@NonNull Context context) {
        // An empty skin name selects the themed surface colour resource; any applied skin gives
        // plain black. initLayoutId uses the result as the window background.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            return ContextCompat.getColor(context, R.color.newUiColorF2F2F7_000000);
        }
        return Color.BLACK;
    }

    /**
     * 是否为华为/鸿蒙设备
     */
    private static boolean isHuaweiOrHarmonyDevice() {
        // Three checks in order: the vendor build class's OS brand compared case-insensitively
        // with "harmony", a system property read through reflection, then the manufacturer and
        // brand strings. Each reflective step swallows its exceptions, so a missing class or
        // method just falls through to the next check.
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildEx.getMethod("getOsBrand").invoke(null);
            if (osBrand != null && "harmony".equalsIgnoreCase(String.valueOf(osBrand))) {
                return true;
            }
        } catch (Exception ignored) {
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Object version = systemPropertiesClass.getMethod("get", String.class)
                .invoke(null, "hw_sc.build.platform.version");
            // The returned value is turned into a string with String.valueOf, and any non-empty
            // result counts as a match.
            if (!TextUtils.isEmpty(String.valueOf(version))) {
                return true;
            }
        } catch (Exception ignored) {
        }
        // Last check: Build.MANUFACTURER or Build.BRAND equal to "HUAWEI" ignoring case.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
            || "HUAWEI".equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public void finish() {
        // The result has to be set before super.finish, because Android only delivers a result
        // that exists when the activity finishes.
        deliverCanvasResultIfNeeded();
        super.finish();
        // The exit animation mirrors the entry: none for portrait launches, otherwise the caller
        // stays still while the canvas slides out right.
        if (launchedFromPortrait) {
            disableActivityTransition(this, false);
        } else {
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        }
    }

    /**
     * Runs only for bind or control launches; it builds the result from the live canvas and the
     * current fields, not from what was passed in.
     */
    private void deliverCanvasResultIfNeeded() {
        if (!returnToBind && !returnToControl) {
            return;
        }
        Intent data = new Intent();
        String canvasJson = getCurrentCanvasJson();
        // A canvas that isEmptyCanvasPayload reports as empty is not cached and the "1" flag is
        // left out, so the caller can tell "no canvas" from "canvas in cache".
        if (!DiagramCanvasPayloadCache.isEmptyCanvasPayload(canvasJson)) {
            DiagramCanvasPayloadCache.setResultJson(canvasJson);
            data.putExtra(EXTRA_RESULT_CANVAS_JSON, "1");
        }
        // Background and metadata go back as they stand now, so changes from template selection,
        // the information page or the bind page reach the caller; null fields become "".
        data.putExtra(EXTRA_BG_URL, bgImageUrl == null ? "" : bgImageUrl);
        data.putExtra(EXTRA_BG_PATH, filePathBg == null ? "" : filePathBg);
        data.putExtra(EXTRA_TEMPLATE_NAME, saveTemplateName == null ? "" : saveTemplateName);
        data.putExtra(EXTRA_TEMPLATE_INFO, saveTemplateInfo == null ? "" : saveTemplateInfo);
        data.putExtra(EXTRA_TEMPLATE_IMG, saveTemplateImg == null ? "" : saveTemplateImg);
        data.putExtra(EXTRA_EFFECT_IMG, saveEffectImg == null ? "" : saveEffectImg);
        data.putExtra(EXTRA_INFORMATION_CONTENT1, informationContent1 == null ? "" : informationContent1);
        data.putExtra(EXTRA_INFORMATION_CONTENT2, informationContent2 == null ? "" : informationContent2);
        data.putExtra(EXTRA_INFORMATION_IMGS1_URL, informationImgs1Url == null ? "" : informationImgs1Url);
        data.putExtra(EXTRA_INFORMATION_IMGS2_URL, informationImgs2Url == null ? "" : informationImgs2Url);
        // Control launches return RESULT_CONTROL_CANVAS_EDIT (1007); bind launches return 1006.
        setResult(returnToControl ? RESULT_CONTROL_CANVAS_EDIT : 1006, data);
    }

    @Override
    protected int initLayoutId() {
        // The fullscreen flag and the window background are set on the window here, together with
        // returning the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(resolveCanvasSurfaceColor(this)));
        return R.layout.activity_diagram_canvas;
    }

    @Override
    public int screenOrientation() {
        // The base activity receives a fixed landscape orientation for this screen.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public DiagramViewModel initViewModel() {
        return new DiagramViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Wiring order: click listeners, save LiveData observers, progress bar colours and
        // listeners, touch-absorbing panels, then the layer list. The progress listeners check
        // designerView, so they do nothing while the canvas has not been built yet.
        initClick();
        initHttpCall();
        initProgress();
        initViewEvent();
        initLayerList();
    }

    private void initHttpCall() {
        // Add and edit replies share one handler and differ only by the isEdit flag, which picks
        // the success toast text.
        mViewModel.diagramAddLiveData.observe(this, baseBean ->
            runOnUiThread(() -> handleDiagramSaveApiResult(baseBean, false)));
        mViewModel.diagramEditLiveData.observe(this, baseBean ->
            runOnUiThread(() -> handleDiagramSaveApiResult(baseBean, true)));
    }

    /**
     * 保存中时处理 add/edit 接口结果：返回 0 则结束保存流程并关闭画布，否则提示失败
     */
    private void handleDiagramSaveApiResult(BaseBean baseBean, boolean isEdit) {
        // Replies that arrive when no save is in progress are dropped; the save dialog's onDismiss
        // clears the saving flag, so a reply after the dialog was closed is ignored.
        if (saveDialog == null || !saveDialog.isSaving()) {
            return;
        }
        // Code 0 counts as success; any other code, or a null bean, is a failure, using the bean's
        // message when there is one.
        if (baseBean != null && baseBean.getCode() == 0) {
            onDiagramSaveFlowSuccess(isEdit);
        } else {
            onDiagramSaveFlowFailed(baseBean != null ? baseBean.getMsg() : null);
        }
    }

    /**
     * On success the progress dialog and save dialog close and the canvas finishes, which also
     * returns the result to bind or control callers.
     */
    private void onDiagramSaveFlowSuccess(boolean isEdit) {
        stopProgressDialog();
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        ToastUtils.showShort(isEdit ? R.string.modify_succ : R.string.save_succ);
        finish();
    }

    /**
     * On failure the save dialog stays open with saving reset, so the user can confirm again; an
     * empty message falls back to the generic save-failed text.
     */
    private void onDiagramSaveFlowFailed(String msg) {
        stopProgressDialog();
        if (saveDialog != null) {
            saveDialog.setSaving(false);
        }
        if (TextUtils.isEmpty(msg)) {
            ToastUitl.showShort(R.string.save_fail);
        } else {
            ToastUitl.showShort(msg);
        }
    }

    private void initLayerList() {
        // The layer list is vertical; its rows are rebuilt from the canvas by refreshLayerList,
        // never edited by hand.
        diagramLayerViewItemAdapter = new DiagramLayerViewItemAdapter(mContext);
        mDataBinding.diagramLayerRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.diagramLayerRecycler.setAdapter(diagramLayerViewItemAdapter);
        diagramLayerItemBeans = diagramLayerViewItemAdapter.getDataList();

        // The drag helper reorders diagramLayerItemBeans in place and then calls
        // applyLayerOrderFromList with the new order.
        mLayerTouchHelperCallback = new DiagramLayerItemTouchHelperCallback(diagramLayerItemBeans);
        mLayerTouchHelperCallback.setOnLayerOrderChangedListener(this::applyLayerOrderFromList);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mLayerTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mDataBinding.diagramLayerRecycler);

        diagramLayerViewItemAdapter.setOnClickListener(new DiagramLayerViewItemAdapter.OnClickListener() {
            @Override
            public void onClickItemCheck(View view, int position) {
                // Only taps on the show/hide icon change visibility; other taps in a row go to the
                // item click below.
                if (view.getId() == R.id.itemDiagramLayerViewShowHideIv) {
                    toggleLayerVisibility(position);
                }
            }
        });

        diagramLayerViewItemAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<DiagramLayerItemBeans>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position, DiagramLayerItemBeans data, Object o) {
                // Tapping a row selects the matching canvas element by tag.
                selectLayerItem(data);
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int position, DiagramLayerItemBeans data, Object o) {
            }
        });
    }

    private boolean isLayerPanelVisible() {
        return mDataBinding.diagramLayerLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Refreshes are skipped while the panel is hidden; setCanvasLayer rebuilds the list when the
     * panel opens, so nothing is lost.
     */
    private void refreshLayerListIfVisible() {
        if (isLayerPanelVisible()) {
            refreshLayerList();
        }
    }

    /**
     * Rebuilds the whole list from the canvas each time and notifies the adapter once; returns
     * early until settingAddCanvas has built the canvas and utilities.
     */
    private void refreshLayerList() {
        if (designerView == null || diagramLayerItemBeans == null || elementViewUtils == null) {
            return;
        }
        diagramLayerItemBeans.clear();
        diagramLayerItemBeans.addAll(DiagramLayerHelper.buildLayerItems(designerView, elementViewUtils));
        if (diagramLayerViewItemAdapter != null) {
            diagramLayerViewItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is top-first: item 0 is the topmost layer. Its ids are the element view tags, which
     * the canvas uses to restack its children, after which one history snapshot is recorded and
     * the list is rebuilt from the real order.
     */
    private void applyLayerOrderFromList(List<DiagramLayerItemBeans> orderedItems) {
        if (designerView == null || orderedItems == null || orderedItems.isEmpty()) {
            return;
        }
        List<String> orderedTags = new ArrayList<>();
        for (DiagramLayerItemBeans item : orderedItems) {
            orderedTags.add(item.getId());
        }
        designerView.applyLayerOrderByViewTagsTopFirst(orderedTags);
        recordHistorySnapshot();
        refreshLayerList();
    }

    private void toggleLayerVisibility(int position) {
        // Guards against a stale position, for example a tap that lands after the list was rebuilt
        // shorter.
        if (diagramLayerItemBeans == null || position < 0 || position >= diagramLayerItemBeans.size()) {
            return;
        }
        DiagramLayerItemBeans item = diagramLayerItemBeans.get(position);
        // Rows whose tag no longer matches an element are ignored without touching the row.
        BaseElementView element = elementViewUtils.getElementTag(item.getId());
        if (element == null) {
            return;
        }
        // Flips the row's current state: a row with isShow true hides its element, and a hidden
        // row shows it again; the element and the row are changed together so they stay in step.
        boolean visible = !item.isShow();
        element.setLayerVisible(visible);
        item.setShow(visible);
        // Only the tapped row is redrawn; one history snapshot records the visibility change.
        diagramLayerViewItemAdapter.notifyItemChanged(position);
        recordHistorySnapshot();
    }

    /**
     * Selects through elementViewUtils with status "1", the same call used after a prop is added;
     * a row whose element is gone does nothing.
     */
    private void selectLayerItem(DiagramLayerItemBeans item) {
        if (item == null || elementViewUtils == null) {
            return;
        }
        BaseElementView element = elementViewUtils.getElementTag(item.getId());
        if (element != null) {
            elementViewUtils.changeSingleElementStatus(element, "1");
        }
    }

    private void initViewEvent() {
        //拦截点击事件阻止直接穿透画布
        mDataBinding.diagramChildRightLayout.layout_2.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Same for the layer panel, which sits over the canvas.
        mDataBinding.diagramLayerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 初始化Progress
     */
    private void initProgress() {
        // An empty skin name uses the day colour resources, otherwise the _night variants; all
        // four bars get the same four colours.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramChildRightLayout.diagramCanvasRightSizeProgressBar.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF));
            mDataBinding.diagramChildRightLayout.diagramCanvasRightAlphaProgressBar.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF));
            mDataBinding.diagramLayerSizeProgress.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF));
            mDataBinding.diagramLayerAlphaProgress.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF));
        }else {
            mDataBinding.diagramChildRightLayout.diagramCanvasRightSizeProgressBar.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night));
            mDataBinding.diagramChildRightLayout.diagramCanvasRightAlphaProgressBar.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night));
            mDataBinding.diagramLayerSizeProgress.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night));
            mDataBinding.diagramLayerAlphaProgress.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night),ContextCompat.getColor(mContext, R.color.newUiColor0088FF_FFFFFF_night));
        }
        // The vertical size bar and the horizontal layer-panel size bar mirror each other: each
        // copies its value to the other, applies the size, and records history only when touchDone
        // is true, so one drag makes one undo step at release.
        mDataBinding.diagramChildRightLayout.diagramCanvasRightSizeProgressBar.setOnProgressChangeListener(new MyVerticalRoundProgressBar.OnProgressChangeListener(){
            @Override
            public void onProgressChange(MyVerticalRoundProgressBar view, float newProgress, boolean touchDone) {
                if (!mIsSyncingSizeProgress && designerView != null) {
                    // The mirror receives the value truncated to int, for example 42.7 becomes 42,
                    // while the size itself uses the float.
                    mDataBinding.diagramLayerSizeProgress.setProgress((int) newProgress);
                    applySizeFromProgress(newProgress);
                    if (touchDone) {
                        recordHistorySnapshot();
                    }
                }
            }
        });
        // Alpha works the same way as size: mirror to the layer-panel bar, apply, and record on
        // release.
        mDataBinding.diagramChildRightLayout.diagramCanvasRightAlphaProgressBar.setOnProgressChangeListener(new MyVerticalRoundProgressBar.OnProgressChangeListener(){
            @Override
            public void onProgressChange(MyVerticalRoundProgressBar view, float newProgress, boolean touchDone) {
                if (!mIsSyncingAlphaProgress && designerView != null) {
                    mDataBinding.diagramLayerAlphaProgress.setProgress((int) newProgress);
                    applyAlphaFromProgress(newProgress);
                    if (touchDone) {
                        recordHistorySnapshot();
                    }
                }
            }
        });
        // Reverse direction of the size mirror; setting the right bar here is covered by the same
        // syncing guard as the refresh path.
        mDataBinding.diagramLayerSizeProgress.setOnProgressChangeListener(new MyHorizontalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyHorizontalRoundProgressBar view, float newProgress, boolean touchDone) {
                if (!mIsSyncingSizeProgress && designerView != null) {
                    mDataBinding.diagramChildRightLayout.diagramCanvasRightSizeProgressBar.setProgress((int) newProgress);
                    applySizeFromProgress(newProgress);
                    if (touchDone) {
                        recordHistorySnapshot();
                    }
                }
            }
        });
        // Reverse direction of the alpha mirror.
        mDataBinding.diagramLayerAlphaProgress.setOnProgressChangeListener(new MyHorizontalRoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(MyHorizontalRoundProgressBar view, float newProgress, boolean touchDone) {
                if (!mIsSyncingAlphaProgress && designerView != null) {
                    mDataBinding.diagramChildRightLayout.diagramCanvasRightAlphaProgressBar.setProgress((int) newProgress);
                    applyAlphaFromProgress(newProgress);
                    if (touchDone) {
                        recordHistorySnapshot();
                    }
                }
            }
        });
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        // Every toolbar and fullscreen-exit button is routed to onClick, which tells them apart by
        // view id.
        mDataBinding.diagramCanvasFullNotIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopFullIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopStatisticsIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopLastIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopNextIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopAlbumIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopServerIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopSelectionBoxIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopAlignIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopBrushIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopBeamIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopCopyIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopEditIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopInformationIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopLayerIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopSaveIv.setOnClickListener(this);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopBindIv.setOnClickListener(this);

        // The left material buttons; six open the prop picker, one adds text and one collapses the
        // panel.
        mDataBinding.diagramChildLeftLayout.diagramCanvasLeftChangJingIv.setOnClickListener(this);
        mDataBinding.diagramChildLeftLayout.diagramCanvasLeftZhuangShiIv.setOnClickListener(this);
        mDataBinding.diagramChildLeftLayout.diagramCanvasLeftRenWuIv.setOnClickListener(this);
        mDataBinding.diagramChildLeftLayout.diagramCanvasLeftSheBeiIv.setOnClickListener(this);
        mDataBinding.diagramChildLeftLayout.diagramCanvasLeftDengGuangIv.setOnClickListener(this);
        mDataBinding.diagramChildLeftLayout.diagramCanvasLeftSheXiangIv.setOnClickListener(this);
        mDataBinding.diagramChildLeftLayout.diagramCanvasLeftWenZiIv.setOnClickListener(this);
        mDataBinding.diagramChildLeftLayout.diagramCanvasLeftCloseOpenIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A null intent skips all extras but the canvas is still built. Template and information
        // fields are overwritten only when their key is present, so entries that omit them leave
        // those fields null.
        Intent intent = getIntent();
        if (intent != null) {
            editTemplateId = intent.getStringExtra(EXTRA_TEMPLATE_ID);
            customJson = intent.getStringExtra(EXTRA_JSON);
            bgImageUrl = intent.getStringExtra(EXTRA_BG_URL);
            filePathBg = intent.getStringExtra(EXTRA_BG_PATH);
            sceneId = intent.getStringExtra(EXTRA_SCENE_ID);
            if (intent.hasExtra(EXTRA_INFORMATION_CONTENT1)) {
                informationContent1 = intent.getStringExtra(EXTRA_INFORMATION_CONTENT1);
            }
            if (intent.hasExtra(EXTRA_INFORMATION_CONTENT2)) {
                informationContent2 = intent.getStringExtra(EXTRA_INFORMATION_CONTENT2);
            }
            if (intent.hasExtra(EXTRA_INFORMATION_IMGS1_URL)) {
                informationImgs1Url = intent.getStringExtra(EXTRA_INFORMATION_IMGS1_URL);
            }
            if (intent.hasExtra(EXTRA_INFORMATION_IMGS2_URL)) {
                informationImgs2Url = intent.getStringExtra(EXTRA_INFORMATION_IMGS2_URL);
            }
            if (intent.hasExtra(EXTRA_TEMPLATE_NAME)) {
                saveTemplateName = intent.getStringExtra(EXTRA_TEMPLATE_NAME);
            }
            if (intent.hasExtra(EXTRA_TEMPLATE_INFO)) {
                saveTemplateInfo = intent.getStringExtra(EXTRA_TEMPLATE_INFO);
            }
            if (intent.hasExtra(EXTRA_TEMPLATE_IMG)) {
                saveTemplateImg = intent.getStringExtra(EXTRA_TEMPLATE_IMG);
            }
            if (intent.hasExtra(EXTRA_EFFECT_IMG)) {
                saveEffectImg = intent.getStringExtra(EXTRA_EFFECT_IMG);
            }
            // The three flags default to false when their extras are missing.
            returnToBind = intent.getBooleanExtra(EXTRA_RETURN_TO_BIND, false);
            returnToControl = intent.getBooleanExtra(EXTRA_RETURN_TO_CONTROL, false);
            launchedFromPortrait = intent.getBooleanExtra(EXTRA_SOURCE_PORTRAIT, false);
            // For bind and control launches a non-empty launch JSON from the cache takes priority
            // over the intent's JSON.
            if (returnToBind || returnToControl) {
                String launchJson = DiagramCanvasPayloadCache.consumeLaunchJson();
                if (!TextUtils.isEmpty(launchJson)) {
                    customJson = launchJson;
                }
            }
        }
        // Must run after the fields are read, because the posted initial load uses customJson,
        // filePathBg and bgImageUrl.
        settingAddCanvas();
        // A canvas opened from the bind page hides its own bind button.
        if (returnToBind) {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopBindIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The statistics page reads the live canvas JSON and the information fields from a static
        // holder, so they are stored before it opens.
        if (id == R.id.diagramCanvasTopStatisticsIv) {
            //把当前画布与信息同步给统计页
            DiagramStatisticsCanvasHolder.setCanvasJson(getCurrentCanvasJson());
            DiagramStatisticsCanvasHolder.setInformation(informationContent1, informationContent2, informationImgs1Path, informationImgs2Path, informationImgs1Url, informationImgs2Url);
            DiagramStatisticsActivity.enterThis(mContext);
        } else if (id == R.id.diagramCanvasTopFullIv || id == R.id.diagramCanvasFullNotIv) {
            setCanvasFullScreen();
        } else if (id == R.id.diagramCanvasTopLastIv) {
            undoCanvasHistory();
        } else if (id == R.id.diagramCanvasTopNextIv) {
            redoCanvasHistory();
        } else if (id == R.id.diagramCanvasTopAlbumIv) {
            // Only the first picked item is used; an empty pick does nothing.
            new DiagramPhotoCameraDialog(mContext).setOnClickListener(new DiagramPhotoCameraDialog.OnClickListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onSelectPhotoCameraPath(ArrayList<LocalMedia> mediaArray) {
                    if (!mediaArray.isEmpty()) {
                        // filePathBg takes the picked path only once it decodes, and a snapshot is
                        // recorded only when the background was applied.
                        String pickedPath = mediaArray.get(0).getRealPath();
                        // A blank path or a file that fails to decode leaves the background,
                        // filePathBg and history untouched.
                        Bitmap bitmap = StringUtil.isBlank(pickedPath) ? null : loadBgBitmap(pickedPath);
                        if (bitmap != null) {
                            filePathBg = pickedPath;
                            designerView.addCanvasBg(bitmap);
                            recordHistorySnapshot();
                        }
                    }
                }
            }).show();
        } else if (id == R.id.diagramCanvasTopServerIv) {
            DiagramSelectBaseActivity.enterThis(this);
        } else if (id == R.id.diagramCanvasTopSelectionBoxIv) {
            setSelectionBox();
        } else if (id == R.id.diagramCanvasTopAlignIv) {
            setCanvasAlign();
        } else if (id == R.id.diagramCanvasTopBrushIv) {
            setCanvasBrush();
        } else if (id == R.id.diagramCanvasTopBeamIv) {
            setCanvasBeam();
        } else if (id == R.id.diagramCanvasTopCopyIv) {
            setCanvasCopy();
        } else if (id == R.id.diagramCanvasTopEditIv) {
            setCanvasEdit();
        } else if (id == R.id.diagramCanvasTopDeleteIv) {
            setCanvasDelete();
        } else if (id == R.id.diagramCanvasTopInformationIv) {
            DiagramInformationActivity.enterThis(this, informationContent1, informationContent2, informationImgs1Path, informationImgs1Url, informationImgs2Path, informationImgs2Url);
        } else if (id == R.id.diagramCanvasTopLayerIv) {
            setCanvasLayer();
        } else if (id == R.id.diagramCanvasTopSaveIv) {
            saveCanvasJson();
        } else if (id == R.id.diagramCanvasTopBindIv) {
            // The bind page gets the live canvas JSON and every metadata field, so it works on the
            // current edits rather than what was saved.
            DiagramBindActivity.enterThis(this, sceneId,getCurrentCanvasJson(), editTemplateId,
                bgImageUrl,filePathBg, saveTemplateName, saveTemplateInfo,
                saveTemplateImg, saveEffectImg, informationContent1, informationContent2,
                informationImgs1Url, informationImgs2Url);
        } else if (id == R.id.diagramCanvasLeftChangJingIv) {
            // Each of these six buttons opens the prop picker with its own category string, "1" to
            // "6"; a picked prop comes back with result code 1001.
            DiagramPropsActivity.enterThis(this,"1");
        } else if (id == R.id.diagramCanvasLeftZhuangShiIv) {
            DiagramPropsActivity.enterThis(this,"2");
        } else if (id == R.id.diagramCanvasLeftRenWuIv) {
            DiagramPropsActivity.enterThis(this,"3");
        } else if (id == R.id.diagramCanvasLeftSheBeiIv) {
            DiagramPropsActivity.enterThis(this,"4");
        } else if (id == R.id.diagramCanvasLeftDengGuangIv) {
            DiagramPropsActivity.enterThis(this,"5");
        } else if (id == R.id.diagramCanvasLeftSheXiangIv) {
            DiagramPropsActivity.enterThis(this,"6");
        } else if (id == R.id.diagramCanvasLeftWenZiIv) {
            // Text is added through a dialog rather than the prop picker.
            setCanvasText();
        } else if (id == R.id.diagramCanvasLeftCloseOpenIv) {
            // The top filler view's visibility holds the panel state: GONE means expanded, so this
            // collapses the content and shows both filler views; otherwise it expands again. The
            // icon follows the state.
            if (mDataBinding.diagramChildLeftLayout.closeOpenTopView.getVisibility() == View.GONE) {
                mDataBinding.diagramChildLeftLayout.contentIvLayout.setVisibility(View.GONE);
                mDataBinding.diagramChildLeftLayout.closeOpenTopView.setVisibility(View.VISIBLE);
                mDataBinding.diagramChildLeftLayout.closeOpenBottomView.setVisibility(View.VISIBLE);
                mDataBinding.diagramChildLeftLayout.diagramCanvasLeftCloseOpenIv.setImageResource(R.mipmap.b_icon_material_light_open);
            } else {
                mDataBinding.diagramChildLeftLayout.contentIvLayout.setVisibility(View.VISIBLE);
                mDataBinding.diagramChildLeftLayout.closeOpenTopView.setVisibility(View.GONE);
                mDataBinding.diagramChildLeftLayout.closeOpenBottomView.setVisibility(View.GONE);
                mDataBinding.diagramChildLeftLayout.diagramCanvasLeftCloseOpenIv.setImageResource(R.mipmap.b_icon_material_light_close);
            }
        }
    }

    /**
     * 设置画布全屏
     */
    private void setCanvasFullScreen() {
        // The button tag holds the state: blank means normal, "full" means fullscreen, in which
        // the button bar is hidden and the floating exit icon is shown.
        if (StringUtil.isBlank((String) mDataBinding.diagramChildTopLayout.diagramCanvasTopFullIv.getTag())) {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopFullIv.setTag("full");
            mDataBinding.diagramCanvasFullNotIv.setVisibility(View.VISIBLE);

            mDataBinding.canvasButtonLayout.setVisibility(View.GONE);

        } else {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopFullIv.setTag("");
            mDataBinding.diagramCanvasFullNotIv.setVisibility(View.GONE);

            mDataBinding.canvasButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选择框
     */
    private void setSelectionBox() {
        // Blank tag means box mode is off. Turning it on first ends an active brush session,
        // because calling setCanvasBrush while drawing toggles it off and commits the stroke, then
        // clears the selection before enabling box mode.
        if (StringUtil.isBlank((String) mDataBinding.diagramChildTopLayout.diagramCanvasTopSelectionBoxIv.getTag())) {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopSelectionBoxIv.setTag("select");
            mDataBinding.diagramChildTopLayout.diagramCanvasTopSelectionBoxIv.setImageResource(R.mipmap.b_icon_selection_box_se);
            if (elementViewUtils.mCustomTrajectoryIsDragging) {
                setCanvasBrush();
            }
            elementViewUtils.deselectAllCurrentElement(true);
            designerView.setSelectionBoxModeEnabled(true);
        } else {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopSelectionBoxIv.setTag("");
            mDataBinding.diagramChildTopLayout.diagramCanvasTopSelectionBoxIv.setImageResource(R.mipmap.b_icon_selection_box);
            designerView.setSelectionBoxModeEnabled(false);
        }
        // The toolbar is rebuilt in both directions, since entering box mode deselects everything.
        refreshSelectionToolbarState();
    }

    private boolean isGroupAlignAvailable() {
        return elementViewUtils != null && elementViewUtils.isGroupAlignAvailable();
    }

    /**
     * Maps state to icon: no group align means plain icon and "" tag with any popup dismissed;
     * popup open means the selected icon; otherwise the optional icon.
     */
    private void refreshAlignIconState() {
        ImageView alignIv = mDataBinding.diagramChildTopLayout.diagramCanvasTopAlignIv;
        if (!isGroupAlignAvailable()) {
            dismissAlignPopup();
            alignIv.setTag("");
            alignIv.setImageResource(R.mipmap.b_icon_align);
            return;
        }
        if (mAlignPopupShowing) {
            alignIv.setTag(TAG_ALIGN_SE);
            alignIv.setImageResource(R.mipmap.b_icon_align_se);
        } else {
            alignIv.setTag(TAG_ALIGN_OPTIONAL);
            alignIv.setImageResource(R.mipmap.b_icon_align_optional);
        }
    }

    /**
     * Only the optional tag allows the popup to open, so taps while align is unavailable or while
     * the popup is open do nothing.
     */
    private boolean isAlignIconOptional() {
        return TAG_ALIGN_OPTIONAL.equals(mDataBinding.diagramChildTopLayout.diagramCanvasTopAlignIv.getTag());
    }

    private void resetAlignIconToOptional() {
        mAlignPopupShowing = false;
        refreshAlignIconState();
    }

    /**
     * Clears the flag first, then dismisses and drops the popup so the next open creates a fresh
     * one.
     */
    private void dismissAlignPopup() {
        mAlignPopupShowing = false;
        if (diagramAlignPopupWindow != null) {
            diagramAlignPopupWindow.dismiss();
            diagramAlignPopupWindow = null;
        }
    }

    /**
     * 设置对齐
     */
    private void setCanvasAlign() {
        if (!isAlignIconOptional()) {
            return;
        }
        // The old popup's dismiss listener is removed before dismissing it, so its callback cannot
        // reset the icon for the popup about to open.
        if (diagramAlignPopupWindow != null) {
            diagramAlignPopupWindow.setOnMyDismissListener(null);
            diagramAlignPopupWindow.dismiss();
            diagramAlignPopupWindow = null;
        }
        // Set before the icon refresh so the icon switches to the selected state.
        mAlignPopupShowing = true;
        refreshAlignIconState();

        PopupDiagramAlignLayoutBinding alignBinding = PopupDiagramAlignLayoutBinding.inflate(this.getLayoutInflater());
        diagramAlignPopupWindow = new DiagramAlignPopupWindow(alignBinding
                , WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        int topLeft = mDataBinding.diagramChildTopLayout.diagramCanvasTopAlignIv.getLeft();
        // Centres the popup under the align icon: a fixed lead of 20 + 24 + 20 dp plus the icon's
        // left edge, minus half the popup's width plus half the icon's width. At density 1 with
        // left 300, popup 100 and icon 24 px: 64 + 300 − 50 + 12 = 326 px.
        int offsetX = DisplayUtil.dp2px(mContext, 20f) + DisplayUtil.dp2px(mContext, 24f) + DisplayUtil.dp2px(mContext, 20f) + topLeft - (diagramAlignPopupWindow.getMeasuredWidth() / 2) + (mDataBinding.diagramChildTopLayout.diagramCanvasTopAlignIv.getWidth() / 2);
        diagramAlignPopupWindow.setXOffset(offsetX);
        diagramAlignPopupWindow.setClickOutsideClose(true);
        diagramAlignPopupWindow.setBackgroundAlpha(false);
        // Each alignment is applied to the group, recorded as one undo step, and then returns the
        // icon to optional.
        diagramAlignPopupWindow.setOnAlignListener(new DiagramAlignPopupWindow.OnAlignListener() {
            @Override
            public void onAlign(int alignType) {
                designerView.applyGroupAlign(alignType);
                recordHistorySnapshot();
                resetAlignIconToOptional();
            }
        });
        // Closing the popup by tapping outside also returns the icon to optional.
        diagramAlignPopupWindow.setOnMyDismissListener(this::resetAlignIconToOptional);
        diagramAlignPopupWindow.showBottomPop(mDataBinding.diagramChildTopLayout.layout_2);
    }

    /**
     * 设置画笔
     */
    private void setCanvasBrush() {
        // The brush is a toggle kept in elementViewUtils. Turning it on adds an empty trajectory
        // view under a fresh tag to receive strokes; turning it off finalizes or removes that
        // view.
        elementViewUtils.mCustomTrajectoryIsDragging = !elementViewUtils.mCustomTrajectoryIsDragging;
        mDataBinding.diagramChildTopLayout.diagramCanvasTopBrushIv.setImageResource(elementViewUtils.mCustomTrajectoryIsDragging ? R.mipmap.b_icon_brush_se : R.mipmap.b_icon_brush);

        if (elementViewUtils.mCustomTrajectoryIsDragging) {
            //当前新增
            elementViewUtils.mCustomTrajectoryTag = Constant.buildDrawLineViewTag();
            //取消所有选中的元素
            elementViewUtils.deselectAllCurrentElement(true);

            // The new trajectory view is the drawing surface; nothing is recorded until the stroke
            // is committed.
            CustomTrajectoryView child = new CustomTrajectoryView(mContext, elementViewUtils.mCustomTrajectoryTag);
            designerView.addElement(child);
        } else {
            //结束当前新增
            CustomTrajectoryView view = (CustomTrajectoryView) elementViewUtils.getElementTag(elementViewUtils.mCustomTrajectoryTag);
            // If the view with the active tag is gone, for example after a delete, there is
            // nothing to finalize.
            if (view != null) {
                // An empty path is removed without a history entry, so turning the brush on and
                // off without drawing leaves no undo step.
                if (view.getTrajectoryPath().isEmpty()) {
                    designerView.deleteElement(view);
                }else {
                    view.setEndTrajectory();
                    // The snapshot is deferred through a post so it is captured after the
                    // finalized view updates.
                    recordHistorySnapshotAfterLayout();
                }
            }
        }
        // While drawing, refreshSelectionToolbarState leaves every selection action disabled.
        refreshSelectionToolbarState();
    }

    /**
     * 撤销/重做后若仍处于画笔模式，补回空轨迹视图并等待触点落笔
     */
    private void restoreActiveTrajectoryForDrawingIfNeeded() {
        // Undo and redo rebuild the elements, which can drop the empty trajectory view that brush
        // mode depends on; if the active tag no longer points to an attached, active drawing
        // surface, a fresh one is added under a new tag.
        if (elementViewUtils == null || designerView == null || !elementViewUtils.mCustomTrajectoryIsDragging) {
            return;
        }
        if (!TextUtils.isEmpty(elementViewUtils.mCustomTrajectoryTag)) {
            BaseElementView existing = elementViewUtils.getElementTag(elementViewUtils.mCustomTrajectoryTag);
            if (existing instanceof CustomTrajectoryView
                    && existing.getParent() != null
                    && ((CustomTrajectoryView) existing).isActiveDrawingSurface()) {
                return;
            }
        }
        // Same set-up as turning the brush on, without toggling the flag.
        elementViewUtils.mCustomTrajectoryTag = Constant.buildDrawLineViewTag();
        elementViewUtils.deselectAllCurrentElement(true);
        CustomTrajectoryView child = new CustomTrajectoryView(mContext, elementViewUtils.mCustomTrajectoryTag);
        designerView.addElement(child);
    }

    /**
     * 设置灯光光束
     */
    private void setCanvasBeam() {
        // The beam button's tag holds the selected element's tag, set only for the light prop
        // type; a blank tag means no light is selected.
        String tag = (String) mDataBinding.diagramChildTopLayout.diagramCanvasTopBeamIv.getTag();
        if (StringUtil.isBlank(tag)) {
            return;
        }
        ImageElementView selectElement = (ImageElementView) elementViewUtils.getSelectElementTag(tag);
        // The dialog opens with the lamp's current beam on/off state, angle and colour; confirming
        // applies all three and records one snapshot.
        new DiagramLightBeamEditDialog(this, selectElement.getLightBeamOpen(),
            selectElement.getLightBeamAngle(), selectElement.getLightBeamColor())
            .setOnDiagramLightBeamListener(new DiagramLightBeamEditDialog.DiagramLightBeamListener() {
                @Override
                public void onConfirm(boolean on, float angle, String color) {
                    selectElement.setLightBeam(on, angle, color);
                    recordHistorySnapshot();
                }

                @Override
                public void onDismiss() {
                }
            }).show();
    }

    /**
     * 设置复制
     */
    private void setCanvasCopy() {
        // A non-blank copy tag means a single copyable element is selected; the copy uses the
        // current selection, not the tag.
        String beanType = (String) mDataBinding.diagramChildTopLayout.diagramCanvasTopCopyIv.getTag();
        if (StringUtil.isBlank(beanType)) {
            return;
        }
        new DiagramCopyDialog(this).setOnDiagramCopyListener(new DiagramCopyDialog.DiagramCopyListener() {
            @Override
            public void onConfirm(int direction, String repeatCount, int intervalDp) {
                // The direction, repeat count string and spacing in dp go to the canvas unchanged;
                // the new copies are recorded once, deferred through a post.
                designerView.copyElement(elementViewUtils.getSelectElement(), direction, repeatCount, intervalDp);
                recordHistorySnapshotAfterLayout();
            }

            @Override
            public void onDismiss() {
            }
        }).show();
    }

    /**
     * 设置编辑
     */
    private void setCanvasEdit() {
        // The edit tag holds the selected element's tag. Text elements edit their content, size
        // and colour; image props edit their name label. The size is shown as a truncated int, for
        // example 14.6 sp shows as "14".
        String beanType = (String) mDataBinding.diagramChildTopLayout.diagramCanvasTopEditIv.getTag();
        if (StringUtil.isBlank(beanType)) {
            return;
        }
        BaseElementView baseElementView = elementViewUtils.getSelectElementTag(beanType);
        if (baseElementView instanceof TxtElementView) {
            TxtElementView txtElementView = (TxtElementView) baseElementView;
            new DiagramElementEditDialog(mContext, "textLabel",
                    txtElementView.getTextContent(),
                    String.valueOf((int) txtElementView.getTextSizeSp()),
                    txtElementView.getTextColor())
                    .setOnDiagramElementEditListener(new DiagramElementEditDialog.DiagramElementEditListener() {
                        @Override
                        public void onConfirm(String content, String size, String color) {
                            txtElementView.setTextStyle(content, size, color);
                            recordHistorySnapshot();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).show();
        } else if (baseElementView instanceof ImageElementView) {
            ImageElementView imageElementView = (ImageElementView) baseElementView;
            new DiagramElementEditDialog(mContext, imageElementView.getViewType(), imageElementView.getViewName(),
                    String.valueOf((int) imageElementView.getViewNameTextSizeSp()),
                    imageElementView.getViewNameColor())
                    .setOnDiagramElementEditListener(new DiagramElementEditDialog.DiagramElementEditListener() {
                        @Override
                        public void onConfirm(String content, String size, String color) {
                            // Debug log only; the style call below makes the change.
                            LogUtils.log(LogUtils.Type.D, "Test->", "content:" + content + ",size:" + size + ",color:" + color);
                            imageElementView.setViewNameStyle(content, size, color);
                            recordHistorySnapshot();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).show();
        }
    }

    /**
     * 设置删除
     */
    private void setCanvasDelete() {
        // The delete tag is either one element's view tag or GROUP_SELECTION_DELETE_TAG, and blank
        // means nothing to delete. Deletion waits for the confirmation dialog.
        String beanType = (String) mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.getTag();
        if (StringUtil.isBlank(beanType)) {
            return;
        }
        new DiagramCommonDialog(mContext).setContent(getString(R.string.scenesDiagram18)).setOnClickListener(new DiagramCommonDialog.OnClickListener() {
            @Override
            public void onCancelClick() {}

            @Override
            public void onConfirmClick() {
                if (TextUtils.equals(beanType, GROUP_SELECTION_DELETE_TAG)) {
                    deleteGroupSelectedElements();
                } else {
                    designerView.deleteElement(elementViewUtils.getSelectElementTag(beanType));
                }
                // One snapshot covers the whole deletion, including a group delete of many
                // elements.
                recordHistorySnapshot();
                refreshSelectionToolbarState();
                refreshLayerListIfVisible();
                // The group overlay is redrawn so no frame is left around deleted elements.
                if (designerView != null) {
                    designerView.refreshGroupSelectionOverlay();
                }
            }
        }).show();
    }

    private void deleteGroupSelectedElements() {
        // The loop runs over a copy, so it does not depend on whether deleteElement changes the
        // live group list; the group is cleared afterwards.
        List<BaseElementView> selectedElements = new ArrayList<>(elementViewUtils.getGroupSelectedElements());
        for (BaseElementView selectedElement : selectedElements) {
            designerView.deleteElement(selectedElement);
        }
        elementViewUtils.clearGroupSelection();
    }

    /**
     * 设置图层
     */
    private void setCanvasLayer() {
        // Blank tag means the panel is closed. Opening it rebuilds the list, because refreshes are
        // skipped while it is hidden.
        if (StringUtil.isBlank((String) mDataBinding.diagramChildTopLayout.diagramCanvasTopLayerIv.getTag())) {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopLayerIv.setTag("layer");
            mDataBinding.diagramChildTopLayout.diagramCanvasTopLayerIv.setImageResource(R.mipmap.b_icon_layer_se);
            mDataBinding.diagramLayerLayout.setVisibility(View.VISIBLE);
            refreshLayerList();
        } else {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopLayerIv.setTag("");
            mDataBinding.diagramChildTopLayout.diagramCanvasTopLayerIv.setImageResource(R.mipmap.b_icon_layer);
            mDataBinding.diagramLayerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文字
     */
    private void setCanvasText() {
        // The dialog opens with empty content, size "12" and colour "#CCCCCC".
        new DiagramElementEditDialog(mContext, "textLabel", "",
                "12",
                "#CCCCCC")
                .setOnDiagramElementEditListener(new DiagramElementEditDialog.DiagramElementEditListener() {
                    @Override
                    public void onConfirm(String content, String size, String color) {
                        // 当前新增
                        String textStr = content;
                        // Blank input still adds a label, using the placeholder "文字".
                        if (StringUtil.isBlank(textStr)) {
                            textStr = "文字";
                        }
                        String tagName = Constant.buildTextLabelViewTag();
                        // 文本
                        TxtElementView txtElementView = new TxtElementView(mContext, tagName, textStr, size, color);
                        designerView.addElement(txtElementView);
                        // The label gets a fresh text tag, so selection logic treats it as text;
                        // the snapshot is deferred through a post.
                        recordHistorySnapshotAfterLayout();
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).show();
    }

    /**
     * 设置画布
     */
    private void settingAddCanvas() {
        // The canvas is built in code and fills the root container.
        designerView = new DesignerViewGroup(this);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        designerView.setLayoutParams(frameLayoutParams);
        mDataBinding.diagramRootContainerFrame.addView(designerView);

        // Posted so the container has its measured size; before layout its width and height read 0
        // and centring would be wrong. The initial content also loads only after centring.
        mDataBinding.diagramRootContainerFrame.post(() -> {
            int containerWidth = mDataBinding.diagramRootContainerFrame.getWidth();
            int containerHeight = mDataBinding.diagramRootContainerFrame.getHeight();
            designerView.centerCanvas(containerWidth, containerHeight);
            refreshAllProgressBars();
            loadInitialCanvasContent();
        });

        // Scale changes made on the canvas refresh the bars, and changes the canvas commits
        // itself, such as finished drags, become history snapshots.
        designerView.setOnScaleProgressRefreshListener(this::refreshAllProgressBars);
        designerView.setOnCanvasHistoryCommitListener(this::recordHistorySnapshot);
        // Initial scale-to-minimum-fit is turned off for this canvas.
        designerView.setInitialScaleToMinimumFit(false);

        // The shared utilities get this activity's listeners: selection changes rebuild the
        // toolbar, name taps are logged, and group changes redraw the overlay.
        elementViewUtils = ElementViewUtils.getInstance();
        elementViewUtils.setSelectElementListener(baseElementView -> refreshSelectionToolbarState());
        elementViewUtils.setOnViewNameClickListener(this::onElementViewNameClick);
        elementViewUtils.setOnGroupSelectionListener(this::onGroupSelectionChanged);

        historyManager = new DiagramCanvasHistoryManager();
        // Sets the toolbar to its no-selection state before any content exists.
        refreshSelectionToolbarState();

    }

    /**
     * Priority: JSON, then a decodable local background, then the background URL, then an empty
     * canvas. Each branch ends by recording the first snapshot, either directly or in a callback,
     * which becomes the base state for undo.
     */
    private void loadInitialCanvasContent() {
        if (!StringUtil.isBlank(customJson)) {
            importCanvasFromJson(customJson);
            return;
        }
        if (!StringUtil.isBlank(filePathBg)) {
            // A local file that fails to decode falls through to the URL.
            Bitmap bitmap = loadBgBitmap(filePathBg);
            if (bitmap != null) {
                designerView.addCanvasBg(bitmap);
                recordHistorySnapshot();
                return;
            }
        }
        if (!TextUtils.isEmpty(bgImageUrl)) {
            // The snapshot is taken in the load callback so the base state includes the
            // background.
            designerView.loadCanvasBgAsync(mContext, bgImageUrl, filePathBg, this::recordHistorySnapshot);
            return;
        }
        // A picked picture that does not decode is not kept as the background.
        filePathBg = "";
        // With nothing to load, the blank canvas becomes the base snapshot.
        recordHistorySnapshot();
    }

    private void recordHistorySnapshot() {
        // Skipped while a snapshot or template is being applied, and before the manager and canvas
        // exist.
        if (isApplyingHistory || historyManager == null || designerView == null) {
            return;
        }
        // The snapshot holds the elements and both background fields, so undo can restore the
        // background too.
        historyManager.push(DiagramCanvasSnapshotHelper.capture(designerView, bgImageUrl, filePathBg));
        refreshUndoRedoState();
        refreshLayerListIfVisible();
    }

    /**
     * Defers one post so newly added or changed views are captured after the current UI work;
     * during history application it does nothing, as the direct call would.
     */
    private void recordHistorySnapshotAfterLayout() {
        if (isApplyingHistory) {
            return;
        }
        if (designerView != null) {
            designerView.post(this::recordHistorySnapshot);
        }
    }

    private void refreshUndoRedoState() {
        if (historyManager == null) {
            return;
        }
        // Buttons follow the manager state; a disabled button is dimmed to 0.35 alpha.
        mDataBinding.diagramChildTopLayout.diagramCanvasTopLastIv.setEnabled(historyManager.canUndo());
        mDataBinding.diagramChildTopLayout.diagramCanvasTopNextIv.setEnabled(historyManager.canRedo());
        mDataBinding.diagramChildTopLayout.diagramCanvasTopLastIv.setAlpha(historyManager.canUndo() ? 1f : 0.35f);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopNextIv.setAlpha(historyManager.canRedo() ? 1f : 0.35f);
    }

    /**
     * Undo and redo ask the manager for the target snapshot and re-apply it.
     */
    private void undoCanvasHistory() {
        if (historyManager == null || !historyManager.canUndo()) {
            return;
        }
        applyHistorySnapshot(historyManager.undo());
    }

    private void redoCanvasHistory() {
        if (historyManager == null || !historyManager.canRedo()) {
            return;
        }
        applyHistorySnapshot(historyManager.redo());
    }

    /**
     * The flag is raised before the asynchronous prepareImport and cleared in both callbacks; if
     * neither callback ran it would stay set and block all later history recording.
     */
    private void applyHistorySnapshot(DiagramCanvasElementJsonBean snapshot) {
        if (snapshot == null || designerView == null) {
            return;
        }

        isApplyingHistory = true;
        DiagramCanvasImageHelper.prepareImport(mContext, snapshot, snapshot.getLocalBgImageName(),
            new DiagramCanvasImageHelper.ImportCallback() {
                @Override
                public void onSuccess(DiagramCanvasElementJsonBean prepared, String localBgPath) {
                    // Background fields are updated first because applySnapshotInPlace reads
                    // filePathBg.
                    syncBgFieldsFromSnapshot(prepared, localBgPath);
                    DiagramCanvasSnapshotHelper.applySnapshotInPlace(mContext, designerView, prepared, filePathBg);
                    // Selection is cleared because the rebuilt elements replace the selected ones.
                    elementViewUtils.deselectAllCurrentElement(true);
                    restoreActiveTrajectoryForDrawingIfNeeded();
                    refreshSelectionToolbarState();
                    refreshUndoRedoState();
                    refreshLayerListIfVisible();
                    // Cleared last, so none of the refresh steps above records a snapshot.
                    isApplyingHistory = false;
                }

                @Override
                public void onError(String msg) {
                    ToastUitl.showShort(msg);
                    isApplyingHistory = false;
                }
            });
    }

    /**
     * The local path comes from the import result, "" when null. The URL is kept only when
     * hasServerImageUrl accepts the snapshot's background. Without a resolved path, the snapshot's
     * local background name is used if it names an existing file.
     */
    private void syncBgFieldsFromSnapshot(DiagramCanvasElementJsonBean snapshot, String resolvedBgPath) {
        filePathBg = resolvedBgPath == null ? "" : resolvedBgPath;
        bgImageUrl = "";
        if (snapshot != null && !TextUtils.isEmpty(snapshot.getBgImage())
            && DiagramCanvasImageHelper.hasServerImageUrl(snapshot.getBgImage())) {
            bgImageUrl = snapshot.getBgImage();
        }
        if (TextUtils.isEmpty(filePathBg) && snapshot != null
            && !TextUtils.isEmpty(snapshot.getLocalBgImageName())
            && new File(snapshot.getLocalBgImageName()).isFile()) {
            filePathBg = snapshot.getLocalBgImageName();
        }
    }

    private Bitmap loadBgBitmap(String bgPath) {
        // Shared decoder for backgrounds and local prop pictures; null when decoding fails.
        return DiagramCanvasImageHelper.decodeBgBitmap(bgPath);
    }

    /**
     * 获取当前画布中的JSON数据
     */
    public String getCurrentCanvasJson() {
        DiagramCanvasElementJsonBean snapshot = captureLiveSnapshot();
        if (snapshot != null) {
            return DiagramCanvasSnapshotHelper.toJson(snapshot);
        }
        return null;
    }

    /**
     * 从当前画布生成快照（保存/统计共用）
     */
    private DiagramCanvasElementJsonBean captureLiveSnapshot() {
        if (designerView == null) {
            return null;
        }
        // Same capture used by history, with the current background fields.
        return DiagramCanvasSnapshotHelper.capture(designerView, bgImageUrl, filePathBg);
    }

    /**
     * The save runs in a post, so work already queued on the canvas completes before the snapshot
     * is taken.
     */
    private void saveCanvasJson() {
        if (designerView == null) {
            ToastUitl.showShort("designerView Error");
            return;
        }
        designerView.post(this::performSaveCanvasJson);
    }

    /**
     * Flow: capture, convert through prepareSaveJson, then open the save dialog prefilled with the
     * current metadata. The converted JSON is held by the listener and reused for every confirm in
     * this dialog.
     */
    private void performSaveCanvasJson() {
        DiagramCanvasElementJsonBean snapshot = captureLiveSnapshot();
        if (snapshot == null) {
            ToastUitl.showShort("snapshot Error");
            return;
        }
        startProgressDialog();
        DiagramCanvasImageHelper.prepareSaveJson(mContext, mViewModel, snapshot,
            filePathBg, bgImageUrl,
            new DiagramCanvasImageHelper.SaveJsonCallback() {
                @Override
                public void onSuccess(String convertedJson) {
                    stopProgressDialog();
                    LogUtils.log(LogUtils.Type.D, "DiagramCanvas", "保存JSON：" + convertedJson);
                    // A new dialog per save, whose saving flag gates the LiveData reply handler.
                    saveDialog = new DiagramSaveDialog(mContext);
                    saveDialog.setInitialData(saveTemplateName, saveTemplateInfo,
                        saveTemplateImg, saveEffectImg);
                    saveDialog.setOnDiagramSaveListener(new DiagramSaveDialog.DiagramSaveListener() {
                        @Override
                        public void onConfirm(String templateName, String templateInfo,
                                              String templateImgPath, String effectImgPath) {
                            uploadAndSubmitDiagramSave(templateName, templateInfo,
                                templateImgPath, effectImgPath, convertedJson);
                        }

                        // Closing the dialog clears saving, so a reply that arrives afterwards is
                        // ignored.
                        @Override
                        public void onDismiss() {
                            if (saveDialog != null) {
                                saveDialog.setSaving(false);
                            }
                        }
                    }).show();
                }

                @Override
                public void onError(String msg) {
                    // Conversion errors show their message and do not open the dialog.
                    stopProgressDialog();
                    ToastUitl.showShort(msg);
                }
            });
    }

    /**
     * Upload chain: template picture, then effect picture, then information pictures, then the
     * request; any error ends the chain in onDiagramSaveFlowFailed, which keeps the dialog open
     * for another try.
     */
    private void uploadAndSubmitDiagramSave(String templateName, String templateInfo,
                                            String templateImgPath, String effectImgPath,
                                            String convertedJson) {
        startProgressDialog();
        DiagramCanvasImageHelper.uploadLocalImagePath(mContext, mViewModel, templateImgPath,
            new DiagramCanvasImageHelper.SingleUploadCallback() {
                @Override
                public void onSuccess(String templateImgUrl) {
                    DiagramCanvasImageHelper.uploadLocalImagePath(mContext, mViewModel,
                        effectImgPath, new DiagramCanvasImageHelper.SingleUploadCallback() {
                            @Override
                            public void onSuccess(String effectImgUrl) {
                                uploadInformationImagesForSave(templateName, templateInfo,
                                    templateImgUrl, effectImgUrl, convertedJson);
                            }

                            @Override
                            public void onError(String msg) {
                                onDiagramSaveFlowFailed(msg);
                            }
                        });
                }

                @Override
                public void onError(String msg) {
                    onDiagramSaveFlowFailed(msg);
                }
            });
    }

    /**
     * Uploads group 1, then group 2; each URL field is overwritten with the comma-joined server
     * URLs as soon as its batch succeeds, before the request is sent.
     */
    private void uploadInformationImagesForSave(String templateName, String templateInfo,
                                                String templateImgUrl, String effectImgUrl,
                                                String convertedJson) {
        List<String> imgs1Sources = collectInformationImageSources(informationImgs1Path, informationImgs1Url);
        DiagramCanvasImageHelper.uploadImageUrlList(mContext, mViewModel, imgs1Sources,
            new DiagramCanvasImageHelper.BatchUploadCallback() {
                @Override
                public void onSuccess(List<String> serverUrls) {
                    informationImgs1Url = DiagramCanvasImageHelper.joinComma(serverUrls);
                    List<String> imgs2Sources = collectInformationImageSources(informationImgs2Path, informationImgs2Url);
                    DiagramCanvasImageHelper.uploadImageUrlList(mContext, mViewModel, imgs2Sources,
                        new DiagramCanvasImageHelper.BatchUploadCallback() {
                            @Override
                            public void onSuccess(List<String> serverUrls2) {
                                informationImgs2Url = DiagramCanvasImageHelper.joinComma(serverUrls2);
                                submitDiagramSaveRequest(templateName, templateInfo,
                                    templateImgUrl, effectImgUrl, convertedJson);
                            }

                            @Override
                            public void onError(String msg) {
                                onDiagramSaveFlowFailed(msg);
                            }
                        });
                }

                @Override
                public void onError(String msg) {
                    onDiagramSaveFlowFailed(msg);
                }
            });
    }

    /**
     * Merges paths and URLs by index, preferring a server URL, then a local path, then any other
     * URL; an index with both empty is dropped. Example: paths ["p0","p1"], URLs ["u0"] where
     * hasServerImageUrl accepts u0 gives ["u0","p1"].
     */
    private List<String> collectInformationImageSources(String pathField, String urlField) {
        List<String> pathList = DiagramCanvasImageHelper.splitComma(pathField);
        List<String> urlList = DiagramCanvasImageHelper.splitComma(urlField);
        // The longer list sets the count, so extra paths or URLs are still considered; two empty
        // inputs give an empty list.
        int size = Math.max(pathList.size(), urlList.size());
        if (size == 0) {
            return new ArrayList<>();
        }
        List<String> sources = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String url = i < urlList.size() ? urlList.get(i) : "";
            String path = i < pathList.size() ? pathList.get(i) : "";
            if (DiagramCanvasImageHelper.hasServerImageUrl(url)) {
                sources.add(url);
            } else if (!TextUtils.isEmpty(path)) {
                sources.add(path);
            } else if (!TextUtils.isEmpty(url)) {
                sources.add(url);
            }
        }
        return sources;
    }

    /**
     * The same name, description and step text go into the Cn, En and Tw keys; blank values become
     * "". "id" is added only when editing, and the same check picks edit or add.
     */
    private void submitDiagramSaveRequest(String templateName, String templateInfo,
                                          String templateImgUrl, String effectImgUrl,
                                          String convertedJson) {
        try {
            JSONObject saveJson = new JSONObject();
            saveJson.put("templateNameCn", StringUtil.isBlank(templateName) ? "" : templateName);
            saveJson.put("templateNameEn", StringUtil.isBlank(templateName) ? "" : templateName);
            saveJson.put("templateNameTw", StringUtil.isBlank(templateName) ? "" : templateName);
            saveJson.put("templateInfoCn", StringUtil.isBlank(templateInfo) ? "" : templateInfo);
            saveJson.put("templateInfoEn", StringUtil.isBlank(templateInfo) ? "" : templateInfo);
            saveJson.put("templateInfoTw", StringUtil.isBlank(templateInfo) ? "" : templateInfo);
            saveJson.put("templateImg", StringUtil.isBlank(templateImgUrl) ? "" : templateImgUrl);
            saveJson.put("effectImg", StringUtil.isBlank(effectImgUrl) ? "" : effectImgUrl);
            saveJson.put("descriptionCn", StringUtil.isBlank(informationContent1) ? "" : informationContent1);
            saveJson.put("descriptionEn", StringUtil.isBlank(informationContent1) ? "" : informationContent1);
            saveJson.put("descriptionTw", StringUtil.isBlank(informationContent1) ? "" : informationContent1);
            saveJson.put("stepCn", StringUtil.isBlank(informationContent2) ? "" : informationContent2);
            saveJson.put("stepEn", StringUtil.isBlank(informationContent2) ? "" : informationContent2);
            saveJson.put("stepTw", StringUtil.isBlank(informationContent2) ? "" : informationContent2);
            saveJson.put("arrangeImgs", StringUtil.isBlank(informationImgs1Url) ? "" : informationImgs1Url);
            saveJson.put("effectImgs", StringUtil.isBlank(informationImgs2Url) ? "" : informationImgs2Url);
            saveJson.put("customInfo", StringUtil.isBlank(convertedJson) ? "" : convertedJson);
            if (!TextUtils.isEmpty(editTemplateId)) {
                saveJson.put("id", editTemplateId);
            }

            // The body is sent as UTF-8 JSON; the reply arrives through diagramAddLiveData or
            // diagramEditLiveData.
            RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                saveJson.toString());
            if (!TextUtils.isEmpty(editTemplateId)) {
                mViewModel.getEditDiagram(body);
            } else {
                mViewModel.getAddDiagram(body);
            }
        } catch (Exception ignored) {
            // Any exception while building the request ends the flow with "Save Error".
            onDiagramSaveFlowFailed("Save Error");
        }
    }

    /**
     * 根据JSON数据生成画布
     */
    public void importCanvasFromJson(final String json) {
        // The public form always lets the JSON's background replace bgImageUrl.
        importCanvasFromJson(json, true);
    }

    /**
     * @param restoreBgImageUrl true：用 JSON 中的背景地址更新 {@link #bgImageUrl}；false：保留当前网络背景
     */
    private void importCanvasFromJson(final String json, boolean restoreBgImageUrl) {
        // Blank or "{}" JSON imports nothing, but still clears isApplyingHistory, because
        // applyUserTemplateInCanvas sets it before calling here.
        if (StringUtil.isBlank(json) || TextUtils.equals(json, "{}")) {
            isApplyingHistory = false;
            return;
        }
        DiagramCanvasElementJsonBean jsonBean = DiagramCanvasSnapshotHelper.fromJson(json);
        if (jsonBean == null) {
            isApplyingHistory = false;
            ToastUitl.showShort("JsonBean Error");
            return;
        }
        // JSON without a background takes the current URL; JSON with one replaces bgImageUrl only
        // when restoreBgImageUrl is true.
        if (TextUtils.isEmpty(jsonBean.getBgImage()) && !TextUtils.isEmpty(bgImageUrl)) {
            jsonBean.setBgImage(bgImageUrl);
        } else if (restoreBgImageUrl && !TextUtils.isEmpty(jsonBean.getBgImage())) {
            bgImageUrl = jsonBean.getBgImage();
        }
        // The current local path is offered to prepareImport, and only a non-empty resolved path
        // replaces it.
        DiagramCanvasImageHelper.prepareImport(mContext, jsonBean, filePathBg,
            new DiagramCanvasImageHelper.ImportCallback() {
                @Override
                public void onSuccess(DiagramCanvasElementJsonBean bean, String localBgPath) {
                    if (!TextUtils.isEmpty(localBgPath)) {
                        filePathBg = localBgPath;
                    }
                    // Raised so commits triggered while elements are being added are not recorded.
                    isApplyingHistory = true;
                    DiagramCanvasSnapshotHelper.applySnapshot(mContext, designerView, bean, filePathBg);
                    // 双重 post，等布局完成后再记录历史并刷新状态
                    designerView.post(() -> designerView.post(() -> {
                        isApplyingHistory = false;
                        recordHistorySnapshot();
                        refreshAllProgressBars();
                        refreshUndoRedoState();
                        refreshLayerListIfVisible();
                    }));
                }

                @Override
                public void onError(String msg) {
                    // On error the canvas is left as it was and recording resumes.
                    isApplyingHistory = false;
                    ToastUitl.showShort(msg);
                }
            });
    }

    private void applyTemplateFromSelect(Intent data) {
        String applyType = data.getStringExtra(EXTRA_APPLY_TYPE);
        // Type "1" takes the metadata and rebuilds from the background; type "2" imports the
        // template's JSON.
        if (TextUtils.equals(applyType, "1")) {
            applyTemplateMetaFromSelect(data);
            applySystemTemplateInCanvas(data.getStringExtra(EXTRA_BG_URL), data.getStringExtra(EXTRA_BG_PATH));
        } else if (TextUtils.equals(applyType, "2")) {
            applyUserTemplateInCanvas(data);
        }
    }

    /**
     * 在画布内应用系统模板
     */
    private void applySystemTemplateInCanvas(String bgUrl, String bgPath) {
        // A system template replaces all elements and the background. Snapshots are suppressed
        // until finishSystemTemplateApply, so the swap becomes one undo step.
        bgImageUrl = bgUrl == null ? "" : bgUrl;
        filePathBg = bgPath == null ? "" : bgPath;
        isApplyingHistory = true;
        elementViewUtils.deselectAllCurrentElement(false);
        designerView.removeAllElements();
        // Order: decodable local file, then asynchronous URL, then a null background.
        if (!StringUtil.isBlank(filePathBg)) {
            Bitmap bitmap = loadBgBitmap(filePathBg);
            if (bitmap != null) {
                designerView.addCanvasBg(bitmap);
                finishSystemTemplateApply();
                return;
            }
        }
        if (!TextUtils.isEmpty(bgImageUrl)) {
            designerView.loadCanvasBgAsync(mContext, bgImageUrl, filePathBg, this::finishSystemTemplateApply);
            return;
        }
        // With neither source, addCanvasBg receives null.
        designerView.addCanvasBg(null);
        finishSystemTemplateApply();
    }

    private void finishSystemTemplateApply() {
        // Two posts let the rebuilt canvas settle before the flag drops and the single snapshot is
        // taken.
        designerView.post(() -> designerView.post(() -> {
            isApplyingHistory = false;
            refreshSelectionToolbarState();
            refreshAllProgressBars();
            recordHistorySnapshot();
            refreshUndoRedoState();
            refreshLayerListIfVisible();
        }));
    }

    /**
     * 在画布内应用用户模板
     */
    private void applyUserTemplateInCanvas(Intent data) {
        // The flag is raised first; importCanvasFromJson clears it on every path, including blank
        // JSON.
        isApplyingHistory = true;
        applyTemplateMetaFromSelect(data);
        if (data.hasExtra(EXTRA_BG_URL)) {
            bgImageUrl = data.getStringExtra(EXTRA_BG_URL);
        }
        // restoreBgImageUrl is true, so a background in the JSON beats the URL extra set just
        // above.
        importCanvasFromJson(data.getStringExtra(EXTRA_JSON), true);
    }

    /**
     * Only keys present in the result overwrite fields; both local information path lists are
     * always reset, because the new template's pictures come only as URLs.
     */
    private void applyTemplateMetaFromSelect(Intent data) {
        if (data.hasExtra(EXTRA_TEMPLATE_NAME)) {
            saveTemplateName = data.getStringExtra(EXTRA_TEMPLATE_NAME);
        }
        if (data.hasExtra(EXTRA_TEMPLATE_INFO)) {
            saveTemplateInfo = data.getStringExtra(EXTRA_TEMPLATE_INFO);
        }
        if (data.hasExtra(EXTRA_TEMPLATE_IMG)) {
            saveTemplateImg = data.getStringExtra(EXTRA_TEMPLATE_IMG);
        }
        if (data.hasExtra(EXTRA_EFFECT_IMG)) {
            saveEffectImg = data.getStringExtra(EXTRA_EFFECT_IMG);
        }
        if (data.hasExtra(EXTRA_INFORMATION_CONTENT1)) {
            informationContent1 = data.getStringExtra(EXTRA_INFORMATION_CONTENT1);
        }
        if (data.hasExtra(EXTRA_INFORMATION_CONTENT2)) {
            informationContent2 = data.getStringExtra(EXTRA_INFORMATION_CONTENT2);
        }
        informationImgs1Path = "";
        informationImgs2Path = "";
        if (data.hasExtra(EXTRA_INFORMATION_IMGS1_URL)) {
            informationImgs1Url = data.getStringExtra(EXTRA_INFORMATION_IMGS1_URL);
        }
        if (data.hasExtra(EXTRA_INFORMATION_IMGS2_URL)) {
            informationImgs2Url = data.getStringExtra(EXTRA_INFORMATION_IMGS2_URL);
        }
    }

    /**
     * All actions are first reset to disabled, then enabled by state: brush mode enables none,
     * group selection enables only delete, and a single selection enables by element type.
     */
    private void refreshSelectionToolbarState() {
        resetSelectionToolbarIcons();
        if (elementViewUtils == null) {
            return;
        }
        if (elementViewUtils.mCustomTrajectoryIsDragging) {
            refreshAlignIconState();
            refreshAllProgressBars();
            refreshLayerListIfVisible();
            return;
        }
        if (elementViewUtils.isGroupSelected()) {
            applyGroupSelectionToolbarIcons();
            refreshAlignIconState();
            refreshAllProgressBars();
            refreshLayerListIfVisible();
            return;
        }
        BaseElementView selectElement = elementViewUtils.getSelectElement();
        if (selectElement != null && selectElement.isSelected()) {
            applySingleSelectionToolbarIcons(selectElement);
        }
        refreshAlignIconState();
        refreshAllProgressBars();
        refreshLayerListIfVisible();
    }

    private void applyGroupSelectionToolbarIcons() {
        // The delete tag becomes the group marker that setCanvasDelete checks for.
        mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setTag(GROUP_SELECTION_DELETE_TAG);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setImageResource(R.mipmap.b_icon_delete_se);
    }

    /**
     * An empty tag disables an action, since each action method returns early on a blank tag.
     */
    private void resetSelectionToolbarIcons() {
        mDataBinding.diagramChildTopLayout.diagramCanvasTopCopyIv.setTag("");
        mDataBinding.diagramChildTopLayout.diagramCanvasTopCopyIv.setImageResource(R.mipmap.b_icon_copy);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopEditIv.setTag("");
        mDataBinding.diagramChildTopLayout.diagramCanvasTopEditIv.setImageResource(R.mipmap.b_icon_edit);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setTag("");
        mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setImageResource(R.mipmap.b_icon_delete);
        mDataBinding.diagramChildTopLayout.diagramCanvasTopBeamIv.setTag("");
        mDataBinding.diagramChildTopLayout.diagramCanvasTopBeamIv.setImageResource(R.mipmap.b_icon_light_beam);
    }

    private void applySingleSelectionToolbarIcons(BaseElementView selectElement) {
        // Only elements of type "灯光道具" enable the beam button, and the tag stored is the one
        // setCanvasBeam looks up.
        if (TextUtils.equals(selectElement.getViewType(), "灯光道具")) {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopBeamIv.setTag(selectElement.getViewTag());
            mDataBinding.diagramChildTopLayout.diagramCanvasTopBeamIv.setImageResource(R.mipmap.b_icon_light_beam_se);
        }
        // Text labels and image props allow copy, edit and delete; drawn lines allow copy and
        // delete but not edit; other elements allow none of them.
        if (Constant.isTextLabelViewTag(selectElement.getViewTag())
                || Constant.isImagePropViewType(selectElement.getViewType())) {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopCopyIv.setTag(selectElement.getViewTag());
            mDataBinding.diagramChildTopLayout.diagramCanvasTopCopyIv.setImageResource(R.mipmap.b_icon_copy_se);
            mDataBinding.diagramChildTopLayout.diagramCanvasTopEditIv.setTag(selectElement.getViewTag());
            mDataBinding.diagramChildTopLayout.diagramCanvasTopEditIv.setImageResource(R.mipmap.b_icon_edit_se);
            mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setTag(selectElement.getViewTag());
            mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setImageResource(R.mipmap.b_icon_delete_se);
        } else if (Constant.isDrawLineViewTag(selectElement.getViewTag())) {
            mDataBinding.diagramChildTopLayout.diagramCanvasTopCopyIv.setTag(selectElement.getViewTag());
            mDataBinding.diagramChildTopLayout.diagramCanvasTopCopyIv.setImageResource(R.mipmap.b_icon_copy_se);

            mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setTag(selectElement.getViewTag());
            mDataBinding.diagramChildTopLayout.diagramCanvasTopDeleteIv.setImageResource(R.mipmap.b_icon_delete_se);
        }
    }

    /**
     * 刷新所有进度条
     */
    private void refreshAllProgressBars() {
        // Size value, size slide permission, then alpha value.
        refreshSizeProgressBar();
        refreshSizeProgressBarInteraction();
        refreshAlphaProgressBar();
    }

    /**
     * 单选且元素不支持缩放时，尺寸进度条只读
     */
    private void refreshSizeProgressBarInteraction() {
        // Sliding is allowed for groups and for the canvas itself; a single selected element that
        // reports no size support makes both size bars read-only.
        boolean enabled = true;
        if (!elementViewUtils.isGroupSelected()) {
            BaseElementView selectElement = elementViewUtils.getSelectElement();
            if (selectElement != null && selectElement.isSelected()) {
                enabled = selectElement.supportsSizeProgressBar();
            }
        }
        mDataBinding.diagramChildRightLayout.diagramCanvasRightSizeProgressBar.setSlideEnabled(enabled);
        mDataBinding.diagramLayerSizeProgress.setSlideEnabled(enabled);
    }

    private void onGroupSelectionChanged() {
        if (designerView != null) {
            // The overlay is redrawn before the toolbar so its frame matches the new group.
            designerView.refreshGroupSelectionOverlay();
        }
        refreshSelectionToolbarState();
    }

    /**
     * 刷新透明度进度条
     */
    private void refreshAlphaProgressBar() {
        // Source by state: a group shows the default 100, a selected element its own alpha,
        // otherwise the canvas alpha; the value is rounded, so 99.6 shows as 100.
        if (designerView == null) {
            return;
        }
        float alphaProgress;
        if (elementViewUtils.isGroupSelected()) {
            alphaProgress = GROUP_MULTI_SELECT_DEFAULT_ALPHA_PROGRESS;
        } else {
            BaseElementView selectElement = elementViewUtils.getSelectElement();
            if (selectElement != null && selectElement.isSelected()) {
                alphaProgress = selectElement.getElementAlphaProgress();
            } else {
                alphaProgress = designerView.getCanvasAlphaProgress();
            }
        }
        // Both bars are set under the guard so their listeners do not apply the value back.
        mIsSyncingAlphaProgress = true;
        mDataBinding.diagramChildRightLayout.diagramCanvasRightAlphaProgressBar.setProgress(Math.round(alphaProgress));
        mDataBinding.diagramLayerAlphaProgress.setProgress(Math.round(alphaProgress));
        mIsSyncingAlphaProgress = false;
    }

    /**
     * 透明度承接自进度条
     */
    private void applyAlphaFromProgress(float newProgress) {
        // The value is applied as an absolute alpha to every grouped element, after which the
        // viewport is redrawn; without a selection it sets the canvas alpha.
        if (elementViewUtils.isGroupSelected()) {
            for (BaseElementView groupElement : elementViewUtils.getGroupSelectedElements()) {
                groupElement.setElementAlphaFromProgress(newProgress);
            }
            designerView.invalidateCanvasViewport();
            return;
        }
        BaseElementView selectElement = elementViewUtils.getSelectElement();
        if (selectElement != null && selectElement.isSelected()) {
            selectElement.setElementAlphaFromProgress(newProgress);
            return;
        }
        designerView.setCanvasAlphaFromProgress(newProgress);
    }

    /**
     * 刷新尺寸进度条
     */
    private void refreshSizeProgressBar() {
        // Same sources as alpha: a group shows the default 50, a selected element its scale,
        // otherwise the canvas scale, rounded.
        if (designerView == null) {
            return;
        }
        float sizeProgress;
        if (elementViewUtils.isGroupSelected()) {
            sizeProgress = GROUP_MULTI_SELECT_DEFAULT_SIZE_PROGRESS;
        } else {
            BaseElementView selectElement = elementViewUtils.getSelectElement();
            if (selectElement != null && selectElement.isSelected()) {
                sizeProgress = selectElement.getElementScaleProgress();
            } else {
                sizeProgress = designerView.getCanvasScaleProgress();
            }
        }
        // Guarded in the same way as the alpha bars.
        mIsSyncingSizeProgress = true;
        mDataBinding.diagramChildRightLayout.diagramCanvasRightSizeProgressBar.setProgress(Math.round(sizeProgress));
        mDataBinding.diagramLayerSizeProgress.setProgress(Math.round(sizeProgress));
        mIsSyncingSizeProgress = false;
    }

    /**
     * 尺寸承接自进度条
     */
    private void applySizeFromProgress(float newProgress) {
        // Each grouped element that supports sizing is set to the same absolute progress, for
        // example dragging from the shown 50 to 70 sets each to 70, not 40% larger; group bounds
        // are then recomputed so the overlay fits.
        if (elementViewUtils.isGroupSelected()) {
            for (BaseElementView groupElement : elementViewUtils.getGroupSelectedElements()) {
                if (groupElement.supportsSizeProgressBar()) {
                    groupElement.setElementScaleFromProgress(newProgress);
                }
            }
            designerView.updateGroupBounds();
            designerView.invalidateCanvasViewport();
            return;
        }
        BaseElementView selectElement = elementViewUtils.getSelectElement();
        if (selectElement != null && selectElement.isSelected()) {
            // A single element without size support ignores the value; with nothing selected the
            // value scales the canvas.
            if (selectElement.supportsSizeProgressBar()) {
                selectElement.setElementScaleFromProgress(newProgress);
            }
            return;
        }
        designerView.setCanvasScaleFromProgress(newProgress);
    }

    /**
     * 元素名称点击回调
     */
    private void onElementViewNameClick(BaseElementView baseElementView) {
        // Only logs the tapped element's name and tag.
        LogUtils.log(LogUtils.Type.D, "Test->", "点击元素名称：" + baseElementView.getViewName() +
                "，tag=" + baseElementView.getViewTag());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by resultCode, not requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001){
            //选择的图片
            String propFilePath = data.getStringExtra("propFilePath");
            String propUrl = data.getStringExtra("propUrl");
            String propType = data.getStringExtra("propType");
            String viewName = data.getStringExtra("viewName");
            LogUtils.log(LogUtils.Type.D, "Test->", "选择的图片：" + propFilePath+"<->"+propUrl);
            if (TextUtils.isEmpty(propUrl) && TextUtils.isEmpty(propFilePath)) {
                return;
            }
            if (!TextUtils.isEmpty(propFilePath) && new File(propFilePath).isFile()) {
                // Zero sizes are passed because the local path decodes its own bitmap.
                addPropElementToCanvas(propUrl, propFilePath, propType, viewName, 0, 0);
                return;
            }
            DiagramCanvasImageLoader.probeElementSize(mContext, propUrl, propFilePath, propType, (widthPx, heightPx) ->
                addPropElementToCanvas(propUrl, propFilePath, propType, viewName, widthPx, heightPx));
        } else if (resultCode == 1002) {
            //返回信息
            informationContent1 = data.getStringExtra("content1");
            informationContent2 = data.getStringExtra("content2");
            informationImgs1Path = data.getStringExtra("imgsPath1");
            informationImgs1Url = data.getStringExtra("imgsUrl1");
            informationImgs2Path = data.getStringExtra("imgsPath2");
            informationImgs2Url = data.getStringExtra("imgsUrl2");
        } else if (resultCode == 1003 && data != null) {
            // Template selection; see applyTemplateFromSelect.
            applyTemplateFromSelect(data);
        } else if (resultCode == DiagramBindActivity.RESULT_BIND_CANVAS_SYNC && data != null) {
            // Background sync from the bind page, applied only when it reports a sync.
            applyBackgroundFromBind(data);
        }
    }

    /**
     * 直接创建元素并添加到画布（仍走 setImageSource/loadImageAsync 上传与序列化）
     */
    private void addPropElementToCanvas(String propUrl, String propFilePath, String propType,
                                        String viewName, int widthPx, int heightPx) {
        // Two paths: a decodable local file becomes a bitmap element at once; anything else
        // becomes a sized placeholder that loads its picture later. Either way the new element is
        // selected and recorded once.
        if (designerView == null) {
            return;
        }
        // Each prop gets a fresh item tag, which the toolbar and layer list use to find it.
        String viewTag = Constant.buildItemViewTag();
        if (!TextUtils.isEmpty(propFilePath) && new File(propFilePath).isFile()) {
            Bitmap bitmap = loadBgBitmap(propFilePath);
            if (bitmap != null) {
                ImageElementView view = new ImageElementView(mContext, bitmap, viewTag, propType, viewName);
                view.setImageSource(propUrl, propFilePath);
                designerView.addElement(view);
                elementViewUtils.changeSingleElementStatus(view, "1");
                designerView.invalidateCanvasViewport();
                // The snapshot is deferred through a post so it sees the new, selected element.
                recordHistorySnapshotAfterLayout();
                return;
            }
        }
        // Probed sizes of 0 or less fall back to 80 dp square: width 0 and height 0 gives 80 × 80
        // dp, width 120 px and height 0 gives 120 × 120 px.
        int w = widthPx > 0 ? widthPx : DisplayUtil.dp2px(mContext, 80f);
        int h = heightPx > 0 ? heightPx : w;
        ImageElementView view = new ImageElementView(mContext, w, h, viewTag, propType, viewName);
        view.setImageSource(propUrl, propFilePath);
        designerView.addElement(view);
        elementViewUtils.changeSingleElementStatus(view, "1");
        designerView.invalidateCanvasViewport();
        // History is recorded only after the asynchronous load finishes, via a post that itself
        // posts again.
        view.loadImageAsync(mContext, propType, () -> designerView.post(this::recordHistorySnapshotAfterLayout));
    }

    /**
     * 应用从场景绑定页同步的背景地址
     *
     * @param data 包含 {@link #EXTRA_BG_URL} 与 {@link #EXTRA_BG_PATH}
     */
    private void applyBackgroundFromBind(Intent data) {
        // Only a result flagged "resultBgSync" changes anything; both fields are replaced, null
        // becoming "".
        if (data.getBooleanExtra("resultBgSync", false)) {
            String bgUrl = data.getStringExtra(EXTRA_BG_URL);
            String bgPath = data.getStringExtra(EXTRA_BG_PATH);
            if (designerView != null) {
                DiagramCanvasElementJsonBean json = new DiagramCanvasElementJsonBean();
                json.setBgImage(bgUrl == null ? "" : bgUrl);
                bgImageUrl = bgUrl == null ? "" : bgUrl;
                filePathBg = bgPath == null ? "" : bgPath;
                if (!TextUtils.isEmpty(filePathBg)) {
                    // A decodable local file wins; otherwise the URL loads asynchronously, and
                    // each path records one snapshot when the background is in place.
                    Bitmap bitmap = loadBgBitmap(filePathBg);
                    if (bitmap != null) {
                        designerView.addCanvasBg(bitmap);
                        recordHistorySnapshot();
                        return;
                    }
                }
                // With neither a decodable file nor a URL, the background and history stay as they
                // were while both fields keep their new values.
                if (!TextUtils.isEmpty(bgImageUrl)) {
                    designerView.loadCanvasBgAsync(mContext, bgImageUrl, filePathBg, this::recordHistorySnapshot);
                }
            }
        }
    }
}
