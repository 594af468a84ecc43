/*
 * Shows a small delete icon over each visible bind-device element on a designer canvas while
 * delete mode is on, and keeps each icon pinned to its element's top-right corner. The constructor
 * adds a full-size overlay to the host frame and registers a pre-draw listener. refresh rebuilds
 * the icons from the designer's elements, and the listener repositions them before every frame.
 * Icon clicks are passed to the registered listener with the device id and view tag. release
 * unregisters the listener and detaches the overlay.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.DesignerViewGroup;
import com.fenlerix.bluetoothled.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Diagram 绑定设备删除按钮辅助类，负责在 designer 画布上追踪当前可见的设备并稳定跟随。
 */
public class DiagramBindDeleteOverlayHelper {
    /**
     * Icon edge length in dp before the canvas scale is applied.
     */
    private static final int DELETE_ICON_SIZE_DP = 14;

    private final FrameLayout hostFrame;
    private final DesignerViewGroup designerView;
    private final FrameLayout overlay;
    /**
     * Pairs each element with its icon; rebuilt only by refresh, then read on every pre-draw pass.
     */
    private final List<DeleteOverlayEntry> deleteEntries = new ArrayList<>();

    private boolean deleteMode;
    private OnBindDeviceDeleteListener deleteListener;

    // 使用 OnPreDrawListener，每次绘制前检查并更新删除按钮位置
    private final ViewTreeObserver.OnPreDrawListener positionUpdater = () -> {
        if (deleteMode) {
            updateDeletePositions();
        }
        // Returning true lets the pending draw go ahead; returning false would cancel that frame.
        return true;
    };

    public interface OnBindDeviceDeleteListener {
        void onDeleteBindDevice(int deviceId, String viewTag);
    }

    private static class DeleteOverlayEntry {
        final BaseElementView element;
        final ImageView deleteView;

        DeleteOverlayEntry(BaseElementView element, ImageView deleteView) {
            this.element = element;
            this.deleteView = deleteView;
        }
    }

    public DiagramBindDeleteOverlayHelper(FrameLayout hostFrame, DesignerViewGroup designerView) {
        this.hostFrame = hostFrame;
        this.designerView = designerView;

        // The overlay is added after the host's existing children, so it draws above them; it
        // stays GONE until delete mode is turned on.
        overlay = new FrameLayout(hostFrame.getContext());
        hostFrame.addView(overlay, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlay.setVisibility(View.GONE);

        // Stays registered for the host's lifetime, until release removes it.
        hostFrame.getViewTreeObserver().addOnPreDrawListener(positionUpdater);
    }

    public void setOnBindDeviceDeleteListener(OnBindDeviceDeleteListener listener) {
        this.deleteListener = listener;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        refresh();
    }

    /**
     * Discards every icon and builds new ones; updateDeletePositions only moves existing entries,
     * so elements added later or newly shown get no icon until this runs again.
     */
    public void refresh() {
        overlay.removeAllViews();
        deleteEntries.clear();

        if (!deleteMode || designerView == null) {
            overlay.setVisibility(View.GONE);
            return;
        }

        overlay.setVisibility(View.VISIBLE);

        int deleteSizePx = getScaledDeleteSize();

        // Icons are added in the same bottom-to-top order, so an icon for a higher element draws
        // over icons for lower ones.
        List<BaseElementView> elements = designerView.getElementsBottomToTop();
        for (BaseElementView element : elements) {
            if (!Constant.isBindDeviceViewTag(element.getViewTag())) {
                continue;
            }

            if (!element.isLayerVisible()) {
                continue;
            }

            ImageView deleteView = new ImageView(hostFrame.getContext());
            deleteView.setImageResource(R.mipmap.newui_img_delete);
            deleteView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Tag and id are captured at build time, so a click reports the values from this
            // refresh.
            final String viewTag = element.getViewTag();
            final int deviceId = Constant.deviceIdFromBindViewTag(viewTag);
            deleteView.setOnClickListener(v -> {
                // The listener is read at click time, so a listener set after refresh still
                // receives clicks.
                OnBindDeviceDeleteListener listener = deleteListener;
                if (listener != null) {
                    listener.onDeleteBindDevice(deviceId, viewTag);
                }
            });

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(deleteSizePx, deleteSizePx);
            overlay.addView(deleteView, lp);
            deleteEntries.add(new DeleteOverlayEntry(element, deleteView));
        }

        updateDeletePositions();
    }

    private void updateDeletePositions() {
        if (!deleteMode || overlay.getVisibility() != View.VISIBLE) {
            return;
        }

        int deleteSizePx = getScaledDeleteSize();
        float[] rootPt = new float[2];
        for (DeleteOverlayEntry entry : deleteEntries) {
            BaseElementView element = entry.element;
            ImageView deleteView = entry.deleteView;

            // A detached or hidden element only hides its icon, and the entry is kept, so the icon
            // comes back when the element is attached and visible again.
            boolean inRoot = element.getParent() != null && element.isLayerVisible();
            deleteView.setVisibility(inRoot ? View.VISIBLE : View.GONE);
            if (!inRoot) {
                continue;
            }

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) deleteView.getLayoutParams();
            // The size is recomputed each frame because the canvas scale can change; layout params
            // are reassigned only on a change, since that requests a new layout.
            if (lp.width != deleteSizePx || lp.height != deleteSizePx) {
                lp.width = deleteSizePx;
                lp.height = deleteSizePx;
                deleteView.setLayoutParams(lp);
            }

            RectF box = element.getVisualBounds();
            designerView.mapCanvasPointToRoot(box.right, box.top, rootPt);

            // The icon's right edge is placed on the element's right edge, and its top on the
            // element's top. For example, a mapped point (300, 80) with a 42 px icon gives x =
            // 258, y = 80, so the icon sits just inside the corner.
            float x = rootPt[0] - deleteSizePx;
            float y = rootPt[1];

            // 只有明显移动才赋值
            if (Math.abs(deleteView.getX() - x) > 0.5f) {
                // Ignoring moves under half a pixel stops rounding noise from invalidating the
                // icon on every frame.
                deleteView.setX(x);
            }
            if (Math.abs(deleteView.getY() - y) > 0.5f) {
                deleteView.setY(y);
            }
        }
    }

    private int getScaledDeleteSize() {
        // For example, 14 dp at density 3 is 42 px; at canvas scale 0.5 that becomes 21 px. The
        // max keeps at least 1 px when the scale is tiny or zero.
        return Math.max(1, Math.round(DisplayUtil.dp2px(hostFrame.getContext(), (float) DELETE_ICON_SIZE_DP) * designerView.getCanvasScale()));
    }

    public void release() {
        ViewTreeObserver vto = hostFrame.getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, so the check is needed.
        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(positionUpdater);
        }
        deleteEntries.clear();
        hostFrame.removeView(overlay);
    }
}
