/*
 * Shows a floating copy of a device icon over the activity's content while a finger drags it, and
 * reports where it was let go. startDrag records the device, inflates the drag view once into the
 * overlay container, loads the device's icon into it and hooks a touch listener on that container.
 * Moves then reposition the view, and an up or cancel ends the drag, hides the view and removes
 * the listener. It then calls onDrop if the finger point lies inside the drop target's screen
 * bounds, or onDragCancel otherwise. The dragging flag and draggingDevice hold the drag state, and
 * release detaches the view so that the next startDrag inflates a new one.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;

public class DiagramBindDragHelper {

    /**
     * onDrop receives screen coordinates of the icon's centre, not of the finger.
     */
    public interface DropListener {
        void onDrop(MainBean deviceBean, float centerX, float centerY);
        void onDragCancel();
    }

    private final Activity activity;
    private final View dropTarget;
    private DropListener dropListener;

    private View dragRootView;
    private ImageView dragIconIv;
    private MainBean draggingDevice;
    private boolean dragging;
    /**
     * Vertical shift in pixels (12dp) that places the icon's centre below the finger, both while
     * moving and in the fallback drop point.
     */
    private float fingerOffsetY;
    /**
     * Resolved lazily and cached by getOverlayContainer; every add, listener and location call
     * goes through that method.
     */
    private View overlayContainer;

    /**
     * Set on the overlay container only between startDrag and finishDrag or release; returning
     * false when idle lets touches pass on.
     */
    private final View.OnTouchListener overlayTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!dragging) {
                return false;
            }
            return handleTouchEvent(event);
        }
    };

    public DiagramBindDragHelper(Activity activity, View dropTarget) {
        this.activity = activity;
        this.dropTarget = dropTarget;
        this.fingerOffsetY = DisplayUtil.dp2px(activity, 12f);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void startDrag(MainBean deviceBean, float rawX, float rawY) {
        // Aborting here changes no state and attaches no listener, so the helper stays idle.
        if (deviceBean == null || activity.isFinishing()) {
            LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Drag][START_ABORT] device=" + deviceBean + ", activityFinishing=" + activity.isFinishing());
            return;
        }
        LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Drag][START] " + DiagramBindDeviceIconHelper.describeIconSource(deviceBean));
        draggingDevice = deviceBean;
        dragging = true;
        // ensureDragView must run before bindDragIcon, because dragIconIv is null until the layout
        // has been inflated.
        ensureDragView();
        bindDragIcon(deviceBean);
        dragRootView.setVisibility(View.VISIBLE);
        // Raises the view above siblings of the container that were added after it.
        dragRootView.bringToFront();
        getOverlayContainer().setOnTouchListener(overlayTouchListener);
        performHapticFeedback();
        // On the first drag the view has not been laid out yet, so positionDragView falls back to
        // a 30dp size.
        positionDragView(rawX, rawY);
    }

    private void performHapticFeedback() {
        getOverlayContainer().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Vibrates in addition to the view's haptic feedback; VibrationEffect needs API level 26
        // or higher.
        Object service = activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (service instanceof Vibrator) {
            ((Vibrator) service).vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * While dragging, every action returns true so the rest of the gesture is consumed; when idle
     * it returns false.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                positionDragView(event.getRawX(), event.getRawY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The raw point of the final event becomes both the hit-test point and the
                // fallback centre.
                finishDrag(event.getRawX(), event.getRawY());
                return true;
            default:
                return true;
        }
    }

    private void ensureDragView() {
        if (dragRootView != null) {
            return;
        }
        // The container is passed only for layout-param inflation; attachToRoot is false because
        // the view is added explicitly below with WRAP_CONTENT params.
        dragRootView = LayoutInflater.from(activity).inflate(R.layout.item_diagram_bind_device_drag, getOverlayContainer(), false);
        dragIconIv = dragRootView.findViewById(R.id.itemDiagramBindDeviceDragIconIv);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        getOverlayContainer().addView(dragRootView, params);
        // Stays hidden until startDrag makes it visible.
        dragRootView.setVisibility(View.GONE);
    }

    /**
     * Prefers android.R.id.content when it is a FrameLayout; otherwise the window's decor view is
     * cached and cast to FrameLayout as well.
     */
    private FrameLayout getOverlayContainer() {
        if (overlayContainer != null) {
            return (FrameLayout) overlayContainer;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            overlayContainer = content;
            return (FrameLayout) overlayContainer;
        }
        overlayContainer = activity.getWindow().getDecorView();
        return (FrameLayout) overlayContainer;
    }

    private void bindDragIcon(MainBean deviceBean) {
        // Clearing any pending Glide request on the reused ImageView stops a slower load for an
        // earlier device from replacing this icon.
        Glide.with(activity).clear(dragIconIv);
        dragIconIv.setImageResource(R.drawable.icon_oval_dddddd);
        String iconPath = DiagramBindDeviceIconHelper.resolveIconPath(deviceBean);
        String loadUrl = DiagramBindDeviceIconHelper.toLoadUrl(iconPath);
        // loadUrl is computed before this check but is not used when the path is empty; the view
        // then keeps the grey placeholder.
        if (TextUtils.isEmpty(iconPath)) {
            LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Drag][URL_EMPTY] " + DiagramBindDeviceIconHelper.describeIconSource(deviceBean));
            return;
        }
        Glide.with(activity).load(loadUrl)
                .placeholder(R.drawable.icon_oval_dddddd)
                .error(R.drawable.icon_oval_dddddd)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Drag][LOAD_FAILED] model=" + model + ", loadUrl=" + loadUrl + ", error=" + e + ", " + DiagramBindDeviceIconHelper.describeIconSource(deviceBean));
                        // Returning false lets Glide continue its normal handling and show the
                        // error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Drag][LOAD_SUCCESS] model=" + model + ", dataSource=" + dataSource + ", intrinsicSize=" + resource.getIntrinsicWidth() + "x" + resource.getIntrinsicHeight());
                        // Returning false lets Glide set the loaded drawable on dragIconIv.
                        return false;
                    }
                })
                .into(dragIconIv);
    }

    /**
     * Converts screen coordinates into container coordinates: with the container at screen (0,
     * 80), the finger at (500, 900), a 90x90 px view and a 36 px offset, x = 500 - 0 - 45 = 455
     * and y = 900 - 80 + 36 - 45 = 811, so the centre sits at screen (500, 936).
     */
    private void positionDragView(float rawX, float rawY) {
        if (dragRootView == null) {
            return;
        }
        float width = dragRootView.getWidth() > 0 ? dragRootView.getWidth() : DisplayUtil.dp2px(activity, 30f);
        float height = dragRootView.getHeight() > 0 ? dragRootView.getHeight() : DisplayUtil.dp2px(activity, 30f);
        int[] location = new int[2];
        getOverlayContainer().getLocationOnScreen(location);
        dragRootView.setX(rawX - location[0] - width / 2f);
        dragRootView.setY(rawY - location[1] + fingerOffsetY - height / 2f);
    }

    private void finishDrag(float rawX, float rawY) {
        MainBean deviceBean = draggingDevice;
        float finalCenterX = rawX;
        float finalCenterY = rawY + fingerOffsetY;
        // When the view has a real size, its laid-out position gives the centre; otherwise the
        // finger point plus the offset is used.
        if (dragRootView != null && dragRootView.getWidth() > 0 && dragRootView.getHeight() > 0) {
            int[] location = new int[2];
            getOverlayContainer().getLocationOnScreen(location);
            finalCenterX = location[0] + dragRootView.getX() + dragRootView.getWidth() / 2f;
            finalCenterY = location[1] + dragRootView.getY() + dragRootView.getHeight() / 2f;
        }
        // State is cleared before any listener call, so isDragging already reports false inside
        // onDrop or onDragCancel.
        dragging = false;
        draggingDevice = null;
        if (dragRootView != null) {
            dragRootView.setVisibility(View.GONE);
        }
        getOverlayContainer().setOnTouchListener(null);

        if (deviceBean == null) {
            LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Drag][FINISH_NO_DEVICE]");
            return;
        }

        // Hit testing uses the finger point, not the icon centre, which sits fingerOffsetY lower.
        if (isPointInsideDropTarget(rawX, rawY)) {
            LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Drag][DROP_INSIDE] rawX=" + rawX + ", rawY=" + rawY + ", centerX=" + finalCenterX + ", centerY=" + finalCenterY);
            if (dropListener != null) {
                dropListener.onDrop(deviceBean, finalCenterX, finalCenterY);
            }
            return;
        }

        // With no listener set, an outside drop is neither logged nor reported.
        if (dropListener != null) {
            LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Drag][DROP_OUTSIDE] rawX=" + rawX + ", rawY=" + rawY);
            dropListener.onDragCancel();
        }
    }

    /**
     * Bounds are inclusive on all four edges; a null target makes every drop count as outside.
     */
    private boolean isPointInsideDropTarget(float rawX, float rawY) {
        if (dropTarget == null) {
            return false;
        }
        int[] location = new int[2];
        dropTarget.getLocationOnScreen(location);
        return rawX >= location[0]
                && rawX <= location[0] + dropTarget.getWidth()
                && rawY >= location[1]
                && rawY <= location[1] + dropTarget.getHeight();
    }

    /**
     * Drops the view and its references without calling the listener; a later startDrag inflates
     * and adds a new drag view.
     */
    public void release() {
        dragging = false;
        draggingDevice = null;
        if (dragRootView != null && dragRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) dragRootView.getParent()).removeView(dragRootView);
        }
        dragRootView = null;
        dragIconIv = null;
        getOverlayContainer().setOnTouchListener(null);
    }
}
