/*
 * Places bound-device markers on a diagram canvas and keeps their icons up to date. Each marker is
 * an image element, tagged by device id, showing a round background with a 20dp icon in the
 * middle. It first shows a grey placeholder and then swaps in the real icon once it loads in the
 * background. Pending icon loads are tracked per canvas and device in a shared map guarded by its
 * own lock. A new request, a removal or a clear replaces the tracked entry, and any late callback
 * that is no longer the tracked entry does nothing. Failed loads are retried every five seconds
 * while the canvas is attached and the element still exists.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.DesignerViewGroup;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramBindCacheBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.ImageElementView;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;

/**
 * Only static helpers; the private constructor blocks instances, and every piece of state lives in
 * the static load-state map.
 */
public final class DiagramBindCanvasHelper {
    /**
     * Passed to each created element as its element type string; elements are found again by view
     * tag, not by this value.
     */
    private static final String BIND_DEVICE_VIEW_TYPE = "绑定设备";
    private static final int ICON_SIZE_DP = 20;  // 图标显示尺寸 20dp
    /**
     * Diameter of the marker's round background. The 20dp icon sits centred inside it, leaving a
     * 5dp ring on each side.
     */
    private static final int MARKER_SIZE_DP = 30;
    /**
     * Delay before a failed icon load is requested again; retries repeat at this interval until
     * the load succeeds or the state is dropped.
     */
    private static final long ICON_RETRY_DELAY_MS = 5000L;
    /**
     * Holds at most one pending icon load per canvas and device id. Weak keys let a discarded
     * canvas drop its entries. Every read and write synchronizes on this map, because the
     * selection update runs on a background thread.
     */
    private static final Map<DesignerViewGroup, Map<Integer, IconLoadState>> ICON_LOAD_STATES = new WeakHashMap<>();

    /**
     * Writes a debug line under one tag, prefixed with the stage name, so each step of an icon's
     * load can be followed in the log.
     */
    private static void logIconTrace(String stage, String message) {
        LogUtils.log(LogUtils.Type.D, "DiagramIconTrace",
                "[DiagramIconTrace][Canvas][" + stage + "] " + message);
    }

    /**
     * Outcome of addOrReplaceBindDevice. onSuccess runs on the calling thread as soon as the
     * placeholder is on the canvas, before the real icon has loaded. onError runs on the calling
     * thread for bad input, or is posted to the UI thread through postError.
     */
    public interface AddCallback {
        void onSuccess(DiagramBindCacheBean.DeviceBindItem item);
        void onError(String message);
    }

    /**
     * 绑定设备圈的选中样式：绑定页全部按已选绘制；控制区按单选或多选状态绘制。
     */
    public static final class BindDeviceSelectionStyle {
        /**
         * When false, every device counts as selected, whatever the other fields hold.
         */
        private final boolean selectionAware;
        private final boolean multiSelectMode;
        /**
         * Compared only in single-select mode. The bind-page value -1 matches no id that
         * resolveDeviceId accepts, because accepted ids are positive.
         */
        private final int singleSelectedDeviceId;
        private final Set<Integer> multiCheckedDeviceIds;

        private BindDeviceSelectionStyle(boolean selectionAware,
                                         boolean multiSelectMode,
                                         int singleSelectedDeviceId,
                                         Set<Integer> multiCheckedDeviceIds) {
            this.selectionAware = selectionAware;
            this.multiSelectMode = multiSelectMode;
            this.singleSelectedDeviceId = singleSelectedDeviceId;
            // A null set becomes an empty immutable set, so isDeviceSelected can call contains
            // without a null check.
            this.multiCheckedDeviceIds = multiCheckedDeviceIds == null ? Collections.emptySet() : multiCheckedDeviceIds;
        }

        /** 绑定页：所有设备按已选样式绘制。 */
        public static BindDeviceSelectionStyle bindPageDefault() {
            return new BindDeviceSelectionStyle(false, false, -1, null);
        }

        /** 控制画布：按选区着色。 */
        public static BindDeviceSelectionStyle controlPage(boolean multiSelectMode,
                                                           int singleSelectedDeviceId,
                                                           Set<Integer> multiCheckedDeviceIds) {
            return new BindDeviceSelectionStyle(true, multiSelectMode, singleSelectedDeviceId, multiCheckedDeviceIds);
        }

        /**
         * Chooses the marker background. Example: multi-select with checked ids {3, 7} gives true
         * for 7 and false for 5. Single-select with id 5 gives true only for 5.
         */
        boolean isDeviceSelected(int deviceId) {
            if (!selectionAware) {
                return true;
            }
            if (multiSelectMode) {
                return multiCheckedDeviceIds.contains(deviceId);
            }
            return deviceId == singleSelectedDeviceId;
        }
    }

    private DiagramBindCanvasHelper() {
    }

    /**
     * Returns a positive id for the device, or -1 when none can be formed. A positive data id
     * wins. Otherwise the hash of the model name is used, or of the group name if the model name
     * is empty. Example: key "A" hashes to 65, so the id is 65. The hash is not unique, so two
     * names can produce the same id and the same view tag.
     */
    public static int resolveDeviceId(MainBean device) {
        if (device == null) {
            return -1;
        }
        if (device.getDataId() > 0) {
            return device.getDataId();
        }
        String key = device.getModelName();
        if (TextUtils.isEmpty(key)) {
            key = device.getGroupName();
        }
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        int hash = key.hashCode();
        // Math.abs leaves Integer.MIN_VALUE negative, so it is mapped to 1 instead. A hash of
        // exactly 0 returns 0, which callers reject as an invalid id.
        return hash == Integer.MIN_VALUE ? 1 : Math.abs(hash);
    }

    /**
     * Prefers the mesh device name, dropping everything up to and including the first hyphen.
     * Example: "X-Desk-Lamp" becomes "Desk-Lamp". Next comes the model name, then the group name,
     * which may itself be empty. Null input returns "".
     */
    public static String resolveDeviceDisplayName(MainBean item) {
        if (item == null) {
            return "";
        }
        if (item.getBleMeshDevice() != null && !TextUtils.isEmpty(item.getBleMeshDevice().getName())) {
            String name = item.getBleMeshDevice().getName();
            if (name.contains("-")) {
                return name.substring(name.indexOf("-") + 1);
            }
            return name;
        }
        if (!TextUtils.isEmpty(item.getModelName())) {
            return item.getModelName();
        }
        if (item.getGroupName() != null) {
            return item.getGroupName();
        }
        return "";
    }

    public static String resolveDeviceIconUrl(MainBean item) {
        return DiagramBindDeviceIconHelper.resolveIconPath(item);
    }

    /**
     * 添加或替换绑定设备到画布
     * @param context 上下文
     * @param designerView 画布视图
     * @param device 设备信息
     * @param sceneX 设备中心点 X
     * @param sceneY 设备中心点 Y
     * @param iconUrl 未使用，图标由设备信息解析
     * @param deviceName 未使用，名称由设备信息解析
     * @param callback 回调
     */
    public static void addOrReplaceBindDevice(Context context,
                                              DesignerViewGroup designerView,
                                              MainBean device,
                                              float sceneX,
                                              float sceneY,
                                              String iconUrl,
                                              String deviceName,
                                              AddCallback callback) {
        // Nothing is drawn and no load starts when the canvas or device is missing; the error is
        // reported straight away on the calling thread.
        if (designerView == null || device == null) {
            logIconTrace("ADD_ABORT", "designerNull=" + (designerView == null) + ", deviceNull=" + (device == null));
            if (callback != null) {
                callback.onError("画布或设备为空");
            }
            return;
        }

        int deviceId = resolveDeviceId(device);
        if (deviceId <= 0) {
            logIconTrace("ADD_ABORT", "invalidDeviceId=" + deviceId + ", "
                    + DiagramBindDeviceIconHelper.describeIconSource(device));
            if (callback != null) {
                callback.onError("无效设备");
            }
            return;
        }
        // The raw path is stored on the cache item and on the element so it can be restored later.
        // The converted load URL is used only for the Glide request.
        String rawIconUrl = resolveDeviceIconUrl(device);
        String iconLoadUrl = DiagramBindDeviceIconHelper.toLoadUrl(rawIconUrl);

        // The view tag is built from the device id. Adding the same device again reuses the tag,
        // so the old element is deleted below rather than duplicated.
        String viewTag = Constant.buildBindDeviceViewTag(deviceId);
        DiagramBindCacheBean.DeviceBindItem item = new DiagramBindCacheBean.DeviceBindItem();
        item.setDeviceId(deviceId);
        item.setDeviceName(resolveDeviceDisplayName(device));
        item.setModelName(device.getModelName());
        item.setIconUrl(rawIconUrl);
        item.setElementTag(viewTag);
        item.setCenterX(sceneX);
        item.setCenterY(sceneY);
        item.setScale(1d);
        item.setVisible(true);

        // Always drawn with the selected background. On the bind page every device appears
        // selected.
        Bitmap marker = buildBindDeviceMarkerBitmap(context, buildPlaceholderIconBitmap(context), true);
        if (marker == null) {
            logIconTrace("PLACEHOLDER_FAILED", "deviceId=" + deviceId);
            postError(context, callback, "设备绑定失败");
            return;
        }

        // Dropping any tracked load for this device first makes a late callback from an earlier
        // request fail its currency check, so it cannot put an old icon on the new element.
        clearIconLoadState(designerView, deviceId, null);
        designerView.deleteElementByViewTag(viewTag);
        ImageElementView element = createBindDeviceElement(context, marker, viewTag);
        element.setImageSource(rawIconUrl, null);

        // The stored point is the marker centre; the element is placed by its top-left corner.
        // Example: a centre of (100, 100) with a 60px desired size gives a top-left of (70, 70).
        float x = sceneX - element.getDesiredWidth() / 2f;
        float y = sceneY - element.getDesiredHeight() / 2f;
        designerView.addElementAt(element, x, y);
        element.setLayerVisible(item.isVisible());
        designerView.invalidateCanvasViewport();
        logIconTrace("ADD_PLACEHOLDER_SUCCESS", "deviceId=" + deviceId
                + ", viewTag=" + viewTag + ", centerX=" + sceneX + ", centerY=" + sceneY);

        if (callback != null) {
            callback.onSuccess(item);
        }

        // Runs after the callback, so the caller already has the item while the icon is still
        // loading. An empty load URL leaves the placeholder in place for good.
        loadAndApplyIconAsync(context, designerView, deviceId, iconLoadUrl, true);
    }

    /**
     * 等价于 {@link #renderBindDevicesOnCanvas(Context, DesignerViewGroup, List, BindDeviceSelectionStyle)} 传入
     * {@link BindDeviceSelectionStyle#bindPageDefault()}。
     */
    public static void renderBindDevicesOnCanvas(Context context,
                                                 DesignerViewGroup designerView,
                                                 List<DiagramBindCacheBean.DeviceBindItem> items) {
        renderBindDevicesOnCanvas(context, designerView, items, BindDeviceSelectionStyle.bindPageDefault());
    }

    /**
     * 恢复画布上的绑定设备。
     */
    public static void renderBindDevicesOnCanvas(Context context,
                                                 DesignerViewGroup designerView,
                                                 List<DiagramBindCacheBean.DeviceBindItem> items,
                                                 BindDeviceSelectionStyle selectionStyle) {
        // Replaces everything: all existing bound-device elements and their pending loads are
        // removed before the items are drawn again. An empty or null list therefore just clears
        // the canvas.
        if (designerView == null) {
            logIconTrace("RESTORE_ABORT", "designerNull=true");
            return;
        }

        removeAllBindDevicesFromCanvas(designerView);
        if (items == null || items.isEmpty()) {
            // The log shows -1 for a null list and 0 for an empty one, so the two cases can be
            // told apart.
            logIconTrace("RESTORE_EMPTY", "itemCount=" + (items == null ? -1 : 0));
            designerView.invalidateCanvasViewport();
            return;
        }
        logIconTrace("RESTORE_START", "itemCount=" + items.size());

        // A null style falls back to the bind-page style, where every marker is drawn as selected.
        BindDeviceSelectionStyle style = selectionStyle != null ? selectionStyle : BindDeviceSelectionStyle.bindPageDefault();
        for (DiagramBindCacheBean.DeviceBindItem item : items) {
            if (item == null) {
                logIconTrace("RESTORE_SKIP", "itemNull=true");
                continue;
            }
            // The same selection flag is used for the placeholder and is handed to the async load,
            // so the real icon keeps the same background.
            boolean selected = style.isDeviceSelected(item.getDeviceId());
            Bitmap marker = buildBindDeviceMarkerBitmap(context, buildPlaceholderIconBitmap(context), selected);
            if (marker == null) {
                logIconTrace("RESTORE_PLACEHOLDER_FAILED", "deviceId=" + item.getDeviceId());
                continue;
            }
            addSavedElement(context, designerView, item, marker);
            logIconTrace("RESTORE_PLACEHOLDER_SUCCESS", "deviceId=" + item.getDeviceId()
                    + ", rawUrl=" + item.getIconUrl());
            String loadUrl = DiagramBindDeviceIconHelper.toLoadUrl(item.getIconUrl());
            loadAndApplyIconAsync(context, designerView, item.getDeviceId(), loadUrl, selected);
        }
    }

    /**
     * 在后台线程重新加载画布上绑定设备的图标，并按选中状态重绘标记。
     */
    public static void applyBindDeviceSelectionOnCanvas(Context context,
                                                        DesignerViewGroup designerView,
                                                        BindDeviceSelectionStyle style) {
        // Recolours existing markers without rebuilding them: it reloads each icon synchronously
        // on a new thread and swaps in a freshly drawn marker.
        if (designerView == null || context == null || style == null) {
            return;
        }
        // A style that is not selection-aware would draw everything as selected, so there is
        // nothing to recolour.
        if (!style.selectionAware) {
            return;
        }
        // Matching elements are gathered on the calling thread; only the loading and drawing
        // happen on the worker.
        List<BaseElementView> toApply = new ArrayList<>();
        for (BaseElementView element : designerView.getElementsBottomToTop()) {
            if (Constant.isBindDeviceViewTag(element.getViewTag())) {
                toApply.add(element);
            }
        }
        if (toApply.isEmpty()) {
            return;
        }
        final int iconDp = ICON_SIZE_DP;
        new Thread(() -> {
            for (BaseElementView element : toApply) {
                if (!(element instanceof ImageElementView)) {
                    continue;
                }
                ImageElementView imageElement = (ImageElementView) element;
                int deviceId = Constant.deviceIdFromBindViewTag(element.getViewTag());
                if (deviceId <= 0) {
                    continue;
                }
                // Updates any pending async load first, so an icon that is still loading uses the
                // new background when it arrives. This holds even if the element is skipped below.
                updatePendingIconSelection(designerView, deviceId, style.isDeviceSelected(deviceId));
                // An element with no stored image path keeps its current bitmap, including a
                // placeholder drawn with the old selection.
                String iconUrl = imageElement.getImageUrl();
                if (TextUtils.isEmpty(iconUrl)) {
                    continue;
                }
                String loadUrl = DiagramBindDeviceIconHelper.toLoadUrl(iconUrl);
                int iconSizePx = DisplayUtil.dp2px(context, iconDp);
                // Blocks until Glide finishes, which is why this whole loop runs off the main
                // thread. A null result leaves that marker unchanged.
                Bitmap iconBitmap = loadBitmapSync(context, loadUrl, iconSizePx);
                if (iconBitmap == null) {
                    continue;
                }
                boolean selected = style.isDeviceSelected(deviceId);
                Bitmap marker = buildBindDeviceMarkerBitmap(context, iconBitmap, selected);
                if (marker == null) {
                    continue;
                }
                // The new bitmap is applied only when the context is an Activity. With any other
                // context the marker keeps its old look.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> {
                        imageElement.setBitmap(marker);
                        designerView.invalidateCanvasViewport();
                    });
                }
            }
        }).start();
    }

    /**
     * 移除画布上所有绑定设备
     */
    public static void removeAllBindDevicesFromCanvas(DesignerViewGroup designerView) {
        if (designerView == null) {
            return;
        }
        // Pending-load entries for this canvas are dropped first, so callbacks from loads already
        // in flight become stale and draw nothing.
        clearAllIconLoadStates(designerView);
        // Matches are collected in one pass and deleted in a second, so no deletion happens inside
        // the loop over the canvas's elements.
        List<BaseElementView> toRemove = new ArrayList<>();
        for (BaseElementView element : designerView.getElementsBottomToTop()) {
            if (Constant.isBindDeviceViewTag(element.getViewTag())) {
                toRemove.add(element);
            }
        }
        for (BaseElementView element : toRemove) {
            designerView.deleteElement(element);
        }
    }

    /**
     * 画布上绑定设备元素数量。
     */
    public static int countBindDevicesOnCanvas(DesignerViewGroup designerView) {
        if (designerView == null) {
            return 0;
        }
        int count = 0;
        for (BaseElementView element : designerView.getElementsBottomToTop()) {
            if (Constant.isBindDeviceViewTag(element.getViewTag())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Restores one cached item at its saved centre, scale and visibility. Nulls are ignored.
     */
    private static void addSavedElement(Context context,
                                        DesignerViewGroup designerView,
                                        DiagramBindCacheBean.DeviceBindItem item,
                                        Bitmap bitmap) {
        if (designerView == null || item == null || bitmap == null) {
            return;
        }

        // Uses the tag stored on the item when there is one, and rebuilds it from the device id
        // otherwise. Any element already carrying that tag is replaced.
        String viewTag = !TextUtils.isEmpty(item.getElementTag()) ? item.getElementTag() : Constant.buildBindDeviceViewTag(item.getDeviceId());
        designerView.deleteElementByViewTag(viewTag);
        ImageElementView element = createBindDeviceElement(context, bitmap, viewTag);
        element.setImageSource(item.getIconUrl(), null);

        // Position is worked out from the unscaled desired size, before the saved scale is
        // applied.
        float x = (float) item.getCenterX() - element.getDesiredWidth() / 2f;
        float y = (float) item.getCenterY() - element.getDesiredHeight() / 2f;
        designerView.addElementAt(element, x, y);

        // A scale of zero or less is not applied, so the element keeps its default scale.
        if (item.getScale() > 0) {
            element.setElementScale((float) item.getScale());
        }
        element.setLayerVisible(item.isVisible());
        designerView.invalidateCanvasViewport();
    }

    /**
     * 从画布移除指定设备
     */
    public static void removeBindDeviceFromCanvas(DesignerViewGroup designerView, int deviceId) {
        if (designerView == null || deviceId <= 0) {
            return;
        }
        // Drops the pending load before deleting, so a late icon callback finds no current state
        // and does nothing.
        clearIconLoadState(designerView, deviceId, null);
        designerView.deleteElementByViewTag(Constant.buildBindDeviceViewTag(deviceId));
        designerView.invalidateCanvasViewport();
    }

    /**
     * 设置设备可见性
     */
    public static void setBindDeviceVisible(DesignerViewGroup designerView, int deviceId, boolean visible) {
        if (designerView == null || deviceId <= 0) {
            return;
        }
        // Elements are looked up by the tag derived from the device id. A device that is not on
        // the canvas is ignored.
        BaseElementView element = designerView.getElementViewUtils().getElementTag(Constant.buildBindDeviceViewTag(deviceId));
        if (element != null) {
            element.setLayerVisible(visible);
            designerView.invalidateCanvasViewport();
        }
    }

    /**
     * 创建绑定设备元素
     */
    private static ImageElementView createBindDeviceElement(Context context, Bitmap bitmap, String viewTag) {
        ImageElementView element = new ImageElementView(context, bitmap, viewTag, BIND_DEVICE_VIEW_TYPE, "");
        // Gives the element an empty name with a transparent colour, so no label shows under the
        // marker.
        element.setViewNameStyle("", "12", "#00000000");
        return element;
    }

    /**
     * 用已加载的图标生成标记位图并替换元素位图。
     */
    public static void updateBindDeviceIcon(Context context,
                                            DesignerViewGroup designerView,
                                            int deviceId,
                                            Bitmap iconBitmap,
                                            boolean deviceSelected) {
        // Called from the async load with Glide's bitmap. The icon is drawn into a new marker, so
        // the caller's bitmap is not kept by the element.
        if (context == null || designerView == null || deviceId <= 0 || iconBitmap == null) {
            return;
        }
        BaseElementView element = designerView.getElementViewUtils().getElementTag(Constant.buildBindDeviceViewTag(deviceId));
        // The element may have been removed or replaced by something that is not an image while
        // the load was running; then the icon is dropped.
        if (!(element instanceof ImageElementView)) {
            logIconTrace("ASYNC_APPLY_SKIP", "deviceId=" + deviceId + ", element=" + element);
            return;
        }
        Bitmap marker = buildBindDeviceMarkerBitmap(context, iconBitmap, deviceSelected);
        if (marker == null) {
            logIconTrace("ASYNC_MARKER_FAILED", "deviceId=" + deviceId);
            return;
        }
        ((ImageElementView) element).setBitmap(marker);
        designerView.invalidateCanvasViewport();
        logIconTrace("ASYNC_APPLY_SUCCESS", "deviceId=" + deviceId
                + ", bitmap=" + iconBitmap.getWidth() + "x" + iconBitmap.getHeight());
    }

    /**
     * Starts a tracked Glide load, or joins one already in flight. Per device and canvas there is
     * at most one tracked request; a different URL replaces it.
     */
    private static void loadAndApplyIconAsync(Context context,
                                              DesignerViewGroup designerView,
                                              int deviceId,
                                              String loadUrl,
                                              boolean deviceSelected) {
        if (context == null || designerView == null || deviceId <= 0 || TextUtils.isEmpty(loadUrl)) {
            logIconTrace("ASYNC_LOAD_SKIP", "deviceId=" + deviceId + ", loadUrl=" + loadUrl);
            return;
        }
        IconLoadState state;
        CustomTarget<?> oldTarget = null;
        synchronized (ICON_LOAD_STATES) {
            Map<Integer, IconLoadState> deviceStates = ICON_LOAD_STATES.get(designerView);
            if (deviceStates == null) {
                deviceStates = new HashMap<>();
                ICON_LOAD_STATES.put(designerView, deviceStates);
            }
            IconLoadState existingState = deviceStates.get(deviceId);
            // The same URL is already loading: only the selection is updated, so the pending
            // callback draws the right background and no second request is made.
            if (existingState != null && TextUtils.equals(existingState.loadUrl, loadUrl)) {
                existingState.selected = deviceSelected;
                return;
            }
            if (existingState != null) {
                oldTarget = existingState.target;
            }
            // The new state is registered before the request starts, so the callbacks' identity
            // checks accept it.
            state = new IconLoadState(loadUrl, deviceSelected);
            deviceStates.put(deviceId, state);
        }
        // Done after leaving the lock. The old target's onLoadCleared only removes an entry that
        // is still its own, so the state just stored survives.
        if (oldTarget != null) {
            Glide.with(context).clear(oldTarget);
        }
        requestBindDeviceIcon(context, designerView, deviceId, state);
    }

    /**
     * Issues a single Glide request for the state and stores its target on that state, so it can
     * be cleared later by a replacement or a retry.
     */
    private static void requestBindDeviceIcon(Context context,
                                              DesignerViewGroup designerView,
                                              int deviceId,
                                              IconLoadState state) {
        int iconSizePx = DisplayUtil.dp2px(context, ICON_SIZE_DP);
        logIconTrace("ASYNC_LOAD_START", "deviceId=" + deviceId + ", loadUrl=" + state.loadUrl);
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(iconSizePx, iconSizePx) {
            @Override
            public void onResourceReady(Bitmap resource,
                                        Transition<? super Bitmap> transition) {
                // A state that was replaced or cleared while loading ignores the result, so an old
                // request cannot overwrite a newer icon.
                if (!isCurrentIconLoadState(designerView, deviceId, state)) {
                    return;
                }
                logIconTrace("ASYNC_LOAD_SUCCESS", "deviceId=" + deviceId
                        + ", loadUrl=" + state.loadUrl
                        + ", bitmap=" + resource.getWidth() + "x" + resource.getHeight());
                // Reads state.selected when the result arrives, not when the request started, so
                // selection changes made meanwhile are honoured.
                updateBindDeviceIcon(context, designerView, deviceId, resource, state.selected);
                // Removes the entry once applied. Asking again for the same URL later then starts
                // a fresh load instead of being treated as pending.
                clearIconLoadState(designerView, deviceId, state);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // A clear made by retryBindDeviceIcon sets this flag, so it keeps the state that
                // the next request reuses. Any other clear drops the entry if it is still this
                // state.
                if (!state.clearingForRetry) {
                    clearIconLoadState(designerView, deviceId, state);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Stale failures are ignored, so no retry is scheduled for a state that has been
                // replaced or cleared.
                if (!isCurrentIconLoadState(designerView, deviceId, state)) {
                    return;
                }
                logIconTrace("ASYNC_LOAD_FAILED", "deviceId=" + deviceId
                        + ", loadUrl=" + state.loadUrl
                        + ", keepPlaceholder=true"
                        + ", retryAfterMs=" + ICON_RETRY_DELAY_MS);
                // The placeholder stays visible. The retry is posted on the canvas view, so it
                // runs on that view's thread after the delay.
                designerView.postDelayed(() -> retryBindDeviceIcon(context, designerView, deviceId, state),
                        ICON_RETRY_DELAY_MS);
            }
        };
        state.target = target;
        Glide.with(context).asBitmap().load(state.loadUrl).into(target);
    }

    private static void retryBindDeviceIcon(Context context,
                                            DesignerViewGroup designerView,
                                            int deviceId,
                                            IconLoadState state) {
        // Stops the retry chain once the state is no longer tracked, for example after a removal
        // or a newer load.
        if (!isCurrentIconLoadState(designerView, deviceId, state)) {
            return;
        }
        BaseElementView element = designerView.getElementViewUtils().getElementTag(
                Constant.buildBindDeviceViewTag(deviceId));
        // A detached canvas or a missing element ends the retries and drops the entry; otherwise
        // failed loads would keep retrying every five seconds.
        if (!designerView.isAttachedToWindow() || !(element instanceof ImageElementView)) {
            logIconTrace("ASYNC_RETRY_STOP", "deviceId=" + deviceId
                    + ", attached=" + designerView.isAttachedToWindow()
                    + ", element=" + element);
            clearIconLoadState(designerView, deviceId, state);
            return;
        }
        logIconTrace("ASYNC_RETRY", "deviceId=" + deviceId + ", loadUrl=" + state.loadUrl);
        CustomTarget<?> oldTarget = state.target;
        if (oldTarget != null) {
            // The flag is set only around the clear, so an onLoadCleared raised by this clear
            // keeps the state. It is reset straight after, so later clears remove it as usual.
            state.clearingForRetry = true;
            Glide.with(context).clear(oldTarget);
            state.clearingForRetry = false;
            state.target = null;
        }
        // The same state object is reused, so it stays the current entry and the new callbacks
        // pass their currency checks.
        requestBindDeviceIcon(context, designerView, deviceId, state);
    }

    /**
     * Compares by identity, not by URL. A new state for the same device and URL is still a
     * different request.
     */
    private static boolean isCurrentIconLoadState(DesignerViewGroup designerView,
                                                  int deviceId,
                                                  IconLoadState state) {
        synchronized (ICON_LOAD_STATES) {
            Map<Integer, IconLoadState> deviceStates = ICON_LOAD_STATES.get(designerView);
            return deviceStates != null && deviceStates.get(deviceId) == state;
        }
    }

    /**
     * A null expected removes the device's entry unconditionally. Otherwise it is removed only if
     * it is still that exact state. The canvas's inner map is dropped once it becomes empty.
     */
    private static void clearIconLoadState(DesignerViewGroup designerView,
                                           int deviceId,
                                           IconLoadState expected) {
        synchronized (ICON_LOAD_STATES) {
            Map<Integer, IconLoadState> deviceStates = ICON_LOAD_STATES.get(designerView);
            if (deviceStates == null) {
                return;
            }
            if (expected == null || deviceStates.get(deviceId) == expected) {
                deviceStates.remove(deviceId);
            }
            if (deviceStates.isEmpty()) {
                ICON_LOAD_STATES.remove(designerView);
            }
        }
    }

    /**
     * Does nothing when no load is pending for the device; the caller then redraws the marker
     * itself.
     */
    private static void updatePendingIconSelection(DesignerViewGroup designerView, int deviceId, boolean selected) {
        synchronized (ICON_LOAD_STATES) {
            Map<Integer, IconLoadState> deviceStates = ICON_LOAD_STATES.get(designerView);
            IconLoadState state = deviceStates == null ? null : deviceStates.get(deviceId);
            if (state != null) {
                state.selected = selected;
            }
        }
    }

    /**
     * Drops every tracked load for the canvas in one step. Targets are not cleared, but their
     * callbacks now fail the currency check.
     */
    private static void clearAllIconLoadStates(DesignerViewGroup designerView) {
        synchronized (ICON_LOAD_STATES) {
            ICON_LOAD_STATES.remove(designerView);
        }
    }

    /**
     * One icon request for one device on one canvas. The map entry pointing to it is what makes it
     * current.
     */
    private static final class IconLoadState {
        private final String loadUrl;
        /**
         * Volatile because the background selection update writes it and the Glide callback reads
         * it outside the lock.
         */
        private volatile boolean selected;
        /**
         * The live Glide target, kept so a replacing load or a retry can cancel it. It is set
         * whenever a request is issued.
         */
        private CustomTarget<Bitmap> target;
        /**
         * True only while a retry is clearing its own previous target.
         */
        private boolean clearingForRetry;

        private IconLoadState(String loadUrl, boolean selected) {
            this.loadUrl = loadUrl;
            this.selected = selected;
        }
    }

    private static Bitmap buildPlaceholderIconBitmap(Context context) {
        // Clamped to at least 1px, because a bitmap cannot be created with a zero size.
        int sizePx = Math.max(1, DisplayUtil.dp2px(context, ICON_SIZE_DP));
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable drawable = ContextCompat.getDrawable(context, com.fenlerix.bluetoothled.R.drawable.icon_oval_dddddd);
        if (drawable != null) {
            drawable.setBounds(0, 0, sizePx, sizePx);
            drawable.draw(canvas);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFDDDDDD);
            canvas.drawCircle(sizePx / 2f, sizePx / 2f, sizePx / 2f, paint);
        }
        return bitmap;
    }

    /**
     * Returns null only for a null icon. Example at density 2: the marker is 60px and the icon
     * 40px, so the offset is 10 and the icon fills (10, 10)–(50, 50). The source is scaled to fit
     * whatever its size.
     */
    private static Bitmap buildBindDeviceMarkerBitmap(Context context, Bitmap bitmap, boolean deviceSelected) {
        if (bitmap == null) {
            return null;
        }
        int markerSizePx = DisplayUtil.dp2px(context, MARKER_SIZE_DP);
        int iconSizePx = DisplayUtil.dp2px(context, ICON_SIZE_DP);
        Bitmap marker = Bitmap.createBitmap(markerSizePx, markerSizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marker);

        // Selected markers use the oval drawable as their background, and a missing drawable
        // leaves that background transparent. Unselected markers get a filled circle in the theme
        // colour.
        if (deviceSelected) {
            Drawable drawable = ContextCompat.getDrawable(context, com.fenlerix.bluetoothled.R.drawable.newui_shape_oval_ffffff_2);
            if (drawable != null) {
                drawable.setBounds(0, 0, markerSizePx, markerSizePx);
                drawable.draw(canvas);
            }
        } else {
            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(ContextCompat.getColor(context, com.fenlerix.bluetoothled.R.color.newUiColorFFFFFF));
            canvas.drawCircle(markerSizePx / 2f, markerSizePx / 2f, markerSizePx / 2f, circlePaint);
        }

        int offset = (markerSizePx - iconSizePx) / 2;
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(offset, offset, offset + iconSizePx, offset + iconSizePx);
        canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return marker;
    }

    /**
     * Blocks the calling thread until Glide returns, so it must not run on the main thread.
     * Returns null on failure or interruption.
     */
    private static Bitmap loadBitmapSync(Context context, String iconUrl, int sizePx) {
        logIconTrace("GLIDE_REQUEST", "url=" + iconUrl + ", sizePx=" + sizePx);
        try {
            FutureTarget<Bitmap> future = Glide.with(context)
                    .asBitmap()
                    .load(iconUrl)
                    .submit(sizePx, sizePx);
            Bitmap loaded = future.get();
            // Copied before the request is cleared, because clearing hands the loaded bitmap back
            // to Glide, which may reuse it.
            Bitmap bitmap = loaded == null ? null : loaded.copy(Bitmap.Config.ARGB_8888, false);
            // The request is released once the bitmap has been copied.
            Glide.with(context).clear(future);
            logIconTrace("GLIDE_RESULT", "url=" + iconUrl
                    + ", bitmap=" + (bitmap == null ? "null" : (bitmap.getWidth() + "x" + bitmap.getHeight())));
            return bitmap;
        } catch (ExecutionException | InterruptedException e) {
            logIconTrace("GLIDE_EXCEPTION", "url=" + iconUrl
                    + ", exception=" + e.getClass().getSimpleName()
                    + ", message=" + e.getMessage()
                    + ", cause=" + (e.getCause() != null ? e.getCause().toString() : "null"));
            // Restores the interrupt flag, so the worker thread can still see that it was
            // interrupted.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }

    /**
     * Delivers the error on the UI thread only when the context is an Activity and a callback
     * exists; otherwise it is silently dropped.
     */
    private static void postError(Context context, AddCallback callback, String message) {
        if (!(context instanceof Activity) || callback == null) {
            return;
        }
        ((Activity) context).runOnUiThread(() -> callback.onError(message));
    }
}
