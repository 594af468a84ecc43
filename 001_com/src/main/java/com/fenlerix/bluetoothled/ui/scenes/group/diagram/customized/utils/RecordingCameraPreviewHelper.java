/*
 * Drives a camera preview on a SurfaceView for the recording screen: it styles the surface, opens
 * the camera once the surface is valid, sizes the surface to cover its container, and starts the
 * preview with a computed orientation. Control enters through setupRecordingSurface or
 * reopenPreviewIfSurfaceValid and reaches openCameraAndStartPreview. That method stops and reopens
 * the camera, then posts configureAndStartPreview, which hands off to
 * configureAndStartPreviewInternal; the internal step reposts itself until the sizes are known.
 * The only state shared between calls is the caller-held SurfaceState, whose flags control whether
 * the callback is registered and whether a camera open may proceed.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.isvsa.CameraInterface;
import com.isvsa.OnColorStatusChange;

/**
 * Recording 场景下的相机预览工具类。
 *
 * <p>该类用于统一录制页预览相关的可复用逻辑，包括：
 * SurfaceView 置顶与透明设置、圆角裁切、按容器尺寸进行填充式布局、
 * 以及预览 orientation 计算与启动控制。</p>
 *
 * <p>工具方法均为静态方法，callback 注册信息由调用方持有的 {@link SurfaceState} 保存。</p>
 */
public final class RecordingCameraPreviewHelper {

    private static final String DEFAULT_LOG_TAG = "RecordingCameraPreviewHelper";

    private RecordingCameraPreviewHelper() {
    }

    /**
     * Surface 状态容器，用于在 surface callback 与调用方之间共享状态标记。
     */
    public static final class SurfaceState {
        /**
         * Set once the callback is added, so repeated setupRecordingSurface calls with the same
         * state add no second callback.
         */
        public boolean surfaceCallbackRegistered = false;
        /**
         * Gates openCameraAndStartPreview, which does nothing while this is false; surfaceCreated
         * and the valid-surface checks set it, and surfaceDestroyed clears it.
         */
        public boolean isSurfaceCreated = false;
    }

    /**
     * 为 Recording 预览设置 SurfaceView 的置顶显示参数。
     */
    public static void prepareSurfaceViewForRecording(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }
        // Places the surface above its window and gives the holder a pixel format with an alpha
        // channel; a null view is ignored.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * 应用 SurfaceView 圆角裁切。
     */
    public static void applySurfaceViewCorner(final SurfaceView surfaceView, final float radiusPx) {
        if (surfaceView == null) {
            return;
        }
        // The outline reads the view's current width and height each time it is computed, so the
        // rounded clip follows size changes made later by applyFillCenterLayout; radiusPx is in
        // pixels.
        surfaceView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        surfaceView.setClipToOutline(true);
    }

    /**
     * 注册 surface 回调并初始化打开相机/启动预览逻辑。
     */
    public static void setupRecordingSurface(
            Context context,
            SurfaceView surfaceView,
            View previewContainer,
            SurfaceState surfaceState,
            OnColorStatusChange onColorStatusChange,
            float cornerRadiusPx,
            boolean isRecordingCameraStart,
            String logTag
    ) {
        if (context == null || surfaceView == null || surfaceState == null) {
            return;
        }

        // The color-status listener is replaced on every call, even when the surface callback
        // already exists.
        CameraInterface.getInstance(context).setOnColorStatusChange(onColorStatusChange);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);

        // The callback is registered only once per SurfaceState and captures this call's context,
        // views, flag and log tag. Later calls with different arguments therefore do not change
        // what surfaceCreated uses.
        if (!surfaceState.surfaceCallbackRegistered) {
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    // The flag must be set before the call, because openCameraAndStartPreview
                    // returns early while isSurfaceCreated is false.
                    surfaceState.isSurfaceCreated = true;
                    openCameraAndStartPreview(
                            context,
                            surfaceView,
                            previewContainer,
                            surfaceState,
                            surfaceHolder,
                            isRecordingCameraStart,
                            logTag
                    );
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    // 不处理尺寸变化。
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    // Clearing the flag makes later openCameraAndStartPreview calls return early
                    // until a new surface exists; failures while stopping the camera are logged,
                    // not thrown.
                    surfaceState.isSurfaceCreated = false;
                    try {
                        CameraInterface.getInstance(context).doStopCamera();
                    } catch (Exception e) {
                        Log.e(resolveLogTag(logTag), "surfaceDestroyed error", e);
                    }
                }
            });
            surfaceState.surfaceCallbackRegistered = true;
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // A radius of zero or less leaves the view's existing outline clipping untouched.
        if (cornerRadiusPx > 0f) {
            applySurfaceViewCorner(surfaceView, cornerRadiusPx);
        }

        SurfaceHolder currentHolder = surfaceView.getHolder();
        // Handles a surface that is already valid when this runs, so the preview starts now
        // instead of waiting for surfaceCreated. If both paths fire, each call goes through
        // doStopCamera before opening again.
        if (currentHolder.getSurface() != null && currentHolder.getSurface().isValid()) {
            surfaceState.isSurfaceCreated = true;
            openCameraAndStartPreview(
                    context,
                    surfaceView,
                    previewContainer,
                    surfaceState,
                    currentHolder,
                    isRecordingCameraStart,
                    logTag
            );
        }
    }

    /**
     * 打开相机并启动预览。
     *
     * <p>打开相机后通过 post 在主线程中执行后续逻辑，
     * 再计算布局尺寸与 camera orientation。</p>
     */
    public static void openCameraAndStartPreview(
            Context context,
            SurfaceView surfaceView,
            View previewContainer,
            SurfaceState surfaceState,
            SurfaceHolder holder,
            boolean isRecordingCameraStart,
            String logTag
    ) {
        // Nothing is opened unless the surface has been marked created and every required argument
        // is present.
        if (holder == null || surfaceState == null || !surfaceState.isSurfaceCreated || context == null || surfaceView == null) {
            return;
        }
        try {
            CameraInterface cameraInterface = CameraInterface.getInstance(context);
            // doStopCamera always runs before doOpenCamera, so repeated calls each start from a
            // stop.
            cameraInterface.doStopCamera();
            cameraInterface.doOpenCamera(false);

            // Layout and preview start are posted to the view's queue, and the display rotation is
            // read when that posted task runs, not now. Exceptions thrown inside the posted task
            // fall outside this try block.
            surfaceView.post(() -> configureAndStartPreview(
                    context,
                    surfaceView,
                    previewContainer,
                    holder,
                    getDisplayRotation(surfaceView),
                    isRecordingCameraStart
            ));
        } catch (Exception e) {
            Log.e(resolveLogTag(logTag), "openCameraAndStartPreview error", e);
        }
    }

    /**
     * 在 surface 已可用时重开预览。
     */
    public static void reopenPreviewIfSurfaceValid(
            Context context,
            SurfaceView surfaceView,
            View previewContainer,
            SurfaceState surfaceState,
            boolean isRecordingCameraStart,
            String logTag
    ) {
        if (surfaceView == null || surfaceState == null) {
            return;
        }
        // Posts on the container when there is one, otherwise on the SurfaceView. The surface is
        // checked only when the task runs; if it is not valid, nothing happens and
        // isSurfaceCreated keeps its value.
        View target = previewContainer != null ? previewContainer : surfaceView;
        target.post(() -> {
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceState.isSurfaceCreated = true;
                openCameraAndStartPreview(
                        context,
                        surfaceView,
                        previewContainer,
                        surfaceState,
                        holder,
                        isRecordingCameraStart,
                        logTag
                );
            }
        });
    }

    /**
     * 通过可见性短暂切换重建 SurfaceView，随后延迟执行传入的任务。
     */
    public static void restartSurfaceWithVisibilityToggle(SurfaceView surfaceView, Runnable afterDelayTask) {
        if (surfaceView == null || afterDelayTask == null) {
            return;
        }
        // Hides the view now, shows it again in the next posted task, and runs afterDelayTask 50
        // ms after that; a null view or task makes this a no-op.
        surfaceView.setVisibility(View.INVISIBLE);
        surfaceView.post(() -> {
            surfaceView.setVisibility(View.VISIBLE);
            surfaceView.postDelayed(afterDelayTask, 50);
        });
    }

    /**
     * Falls back to DEFAULT_LOG_TAG for a null or empty tag.
     */
    private static String resolveLogTag(String logTag) {
        if (logTag == null || logTag.isEmpty()) {
            return DEFAULT_LOG_TAG;
        }
        return logTag;
    }

    /**
     * Returns a Surface.ROTATION_ constant, not degrees. It tries the view's own display first,
     * which is null while the view is detached, then the hosting Activity's default display;
     * otherwise, or for a null view, it returns ROTATION_0.
     */
    public static int getDisplayRotation(View view) {
        if (view == null) {
            return Surface.ROTATION_0;
        }
        Display display = view.getDisplay();
        if (display != null) {
            return display.getRotation();
        }
        Context context = view.getContext();
        if (context instanceof Activity) {
            return ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        }
        return Surface.ROTATION_0;
    }

    /**
     * 按系统相机方向计算当前设备屏幕对应的 display orientation（角度）。
     */
    public static int getCameraDisplayOrientation(int cameraId, int displayRotation) {
        // If getCameraInfo throws a RuntimeException, 90 is returned without looking at the
        // rotation.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException runtimeException) {
            return 90;
        }

        int degrees = rotationToDegrees(displayRotation);
        int result;
        // Front cameras add the display angle to the sensor angle, then negate the sum modulo 360
        // for the mirrored preview; back cameras just add. Example: a back sensor at 90 with
        // ROTATION_0 gives 90, and a front sensor at 270 with ROTATION_90 gives (270+90)%360 = 0,
        // then (360-0)%360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation + degrees) % 360;
        }
        return result;
    }

    /**
     * Recording 预览纠偏 orientation。
     *
     * <p>屏幕旋转为 90° 或 270° 时，在 getCameraDisplayOrientation 的结果上再加 180°。</p>
     */
    public static int getRecordingPreviewDisplayOrientation(int cameraId, int displayRotation) {
        int baseOrientation = getCameraDisplayOrientation(cameraId, displayRotation);
        // Example: a back sensor at 90 with ROTATION_90 gives a base of (90+90)%360 = 180, and
        // this returns (180+180)%360 = 0. ROTATION_0 and ROTATION_180 pass the base value through.
        if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) {
            return (baseOrientation + 180) % 360;
        }
        return baseOrientation;
    }

    /**
     * 按容器视觉尺寸与相机预览分辨率计算 fill-center 布局，并更新 SurfaceView 尺寸。
     */
    public static boolean applyFillCenterLayout(
            SurfaceView surfaceView,
            View previewContainer,
            int previewWidth,
            int previewHeight,
            int displayOrientation
    ) {
        // Returns false and changes nothing when the view is null, the preview size is not
        // positive, or no positive container width can be found.
        if (surfaceView == null || previewWidth <= 0 || previewHeight <= 0) {
            return false;
        }

        int viewWidth = resolveContainerWidth(previewContainer, surfaceView);
        if (viewWidth <= 0) {
            return false;
        }
        int viewHeight = resolveContainerHeight(previewContainer, surfaceView);

        // At 90 or 270 degrees width and height swap before the ratio is taken, so 1920x1080 at 90
        // gives 1080/1920 = 0.5625.
        boolean isPortraitOrientation = displayOrientation == 90 || displayOrientation == 270;
        float cameraWidth = isPortraitOrientation ? previewHeight : previewWidth;
        float cameraHeight = isPortraitOrientation ? previewWidth : previewHeight;
        float cameraAspectRatio = cameraWidth / cameraHeight;

        int targetWidth;
        int targetHeight;
        // A missing height, or one under half the height the camera ratio needs at full width,
        // falls back to full width. Example with ratio 0.5625 and width 1080: full-width height is
        // 1920, so any container height below 960 takes this branch and the surface becomes
        // 1080x1920.
        if (viewHeight <= 0 || viewHeight < (float) viewWidth / cameraAspectRatio * 0.5f) {
            targetWidth = viewWidth;
            targetHeight = Math.round(viewWidth / cameraAspectRatio);
        } else {
            float containerAspectRatio = viewWidth / (float) viewHeight;
            // Otherwise the surface covers the container on both axes and overflows one of them. A
            // 1080x2400 container (ratio 0.45) is narrower than 0.5625, giving round(2400*0.5625)
            // = 1350 by 2400; a 1080x1500 container (0.72) gives 1080x1920.
            if (cameraAspectRatio > containerAspectRatio) {
                targetWidth = Math.round(viewHeight * cameraAspectRatio);
                targetHeight = viewHeight;
            } else {
                targetWidth = viewWidth;
                targetHeight = Math.round(viewWidth / cameraAspectRatio);
            }
        }

        // With no layout params a RelativeLayout params object is created, so it then takes the
        // RelativeLayout branch below.
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
        } else {
            lp.width = targetWidth;
            lp.height = targetHeight;
        }

        // RelativeLayout params pin the surface to the top and centre it horizontally, so vertical
        // overflow falls below the container. FrameLayout params centre it on both axes, and any
        // other params get only the new size.
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) lp;
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            surfaceView.setLayoutParams(relativeParams);
        } else if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) lp;
            frameParams.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(frameParams);
        } else {
            surfaceView.setLayoutParams(lp);
        }
        return true;
    }

    /**
     * 在 camera 已打开后执行关键预览流程：计算布局尺寸 -> 设置固定尺寸 -> 注入 orientation -> 启动预览。
     * 若 View 尺寸尚未稳定，会通过 post 再次执行。
     */
    public static void configureAndStartPreview(
            Context context,
            SurfaceView surfaceView,
            View previewContainer,
            SurfaceHolder holder,
            int displayRotation,
            boolean isRecordingCameraStart
    ) {
        if (context == null || surfaceView == null || holder == null) {
            return;
        }

        // Runs at once when a width is already known, otherwise after one post; either way the
        // retry count starts at zero.
        final Runnable action = () -> configureAndStartPreviewInternal(
                context,
                surfaceView,
                previewContainer,
                holder,
                displayRotation,
                isRecordingCameraStart,
                0
        );

        int viewWidth = resolveContainerWidth(previewContainer, surfaceView);
        if (viewWidth <= 0) {
            surfaceView.post(action);
        } else {
            action.run();
        }
    }

    private static void configureAndStartPreviewInternal(
            Context context,
            SurfaceView surfaceView,
            View previewContainer,
            SurfaceHolder holder,
            int displayRotation,
            boolean isRecordingCameraStart,
            int retryCount
    ) {
        // Retries count from 0, so at most nine attempts run before the method gives up without
        // starting a preview.
        if (retryCount > 8) {
            return;
        }

        CameraInterface cameraInterface = CameraInterface.getInstance(context);
        // Without a positive preview size from CameraInterface nothing is laid out or started, and
        // no retry is scheduled.
        int previewWidth = cameraInterface.getRightWith();
        int previewHeight = cameraInterface.getRightHeight();
        if (previewWidth <= 0 || previewHeight <= 0) {
            return;
        }

        int displayOrientation = getRecordingPreviewDisplayOrientation(cameraInterface.getCameraId(), displayRotation);
        applyFillCenterLayout(surfaceView, previewContainer, previewWidth, previewHeight, displayOrientation);

        // Size sources in order: the layout params just set, the view's current size, then the
        // container width. Special negative values such as MATCH_PARENT count as unknown. A width
        // alone yields a height from the preview ratio: width 1080 with 1920x1080 at 90 degrees
        // gives round(1080/0.5625) = 1920.
        int targetWidth = surfaceView.getLayoutParams() != null ? surfaceView.getLayoutParams().width : 0;
        int targetHeight = surfaceView.getLayoutParams() != null ? surfaceView.getLayoutParams().height : 0;
        if (targetWidth <= 0) {
            targetWidth = surfaceView.getWidth();
        }
        if (targetHeight <= 0) {
            targetHeight = surfaceView.getHeight();
        }
        if (targetWidth <= 0) {
            targetWidth = resolveContainerWidth(previewContainer, surfaceView);
        }
        if (targetHeight <= 0 && targetWidth > 0) {
            float aspectRatio = displayOrientation == 90 || displayOrientation == 270
                    ? previewHeight / (float) previewWidth
                    : previewWidth / (float) previewHeight;
            targetHeight = Math.round(targetWidth / aspectRatio);
        }
        // If either side is still unknown, the whole step is posted again with the next retry
        // count.
        if (targetWidth <= 0 || targetHeight <= 0) {
            final int nextRetryCount = retryCount + 1;
            surfaceView.post(() -> configureAndStartPreviewInternal(
                    context,
                    surfaceView,
                    previewContainer,
                    holder,
                    displayRotation,
                    isRecordingCameraStart,
                    nextRetryCount
            ));
            return;
        }

        // The holder buffer is fixed to the surface's laid-out size, and the preview then starts
        // with that size and the computed orientation.
        holder.setFixedSize(targetWidth, targetHeight);
        cameraInterface.doStartPreviewWithOrientation(holder, targetWidth, targetHeight, displayOrientation);
        // When isRecordingCameraStart is set, pause is called right after the preview starts.
        if (isRecordingCameraStart) {
            cameraInterface.pause();
        }
    }

    /**
     * The first positive value wins: the container's laid-out width, its measured width, the
     * SurfaceView's width, then the root view's width, else 0.
     */
    private static int resolveContainerWidth(View previewContainer, SurfaceView surfaceView) {
        if (previewContainer != null && previewContainer.getWidth() > 0) {
            return previewContainer.getWidth();
        }
        if (previewContainer != null && previewContainer.getMeasuredWidth() > 0) {
            return previewContainer.getMeasuredWidth();
        }
        if (surfaceView.getWidth() > 0) {
            return surfaceView.getWidth();
        }
        View root = surfaceView.getRootView();
        return root != null ? root.getWidth() : 0;
    }

    /**
     * Same order as resolveContainerWidth, but for heights.
     */
    private static int resolveContainerHeight(View previewContainer, SurfaceView surfaceView) {
        if (previewContainer != null && previewContainer.getHeight() > 0) {
            return previewContainer.getHeight();
        }
        if (previewContainer != null && previewContainer.getMeasuredHeight() > 0) {
            return previewContainer.getMeasuredHeight();
        }
        if (surfaceView.getHeight() > 0) {
            return surfaceView.getHeight();
        }
        View root = surfaceView.getRootView();
        return root != null ? root.getHeight() : 0;
    }

    /**
     * Maps Surface rotation constants to degrees, and any unknown value counts as 0.
     */
    private static int rotationToDegrees(int displayRotation) {
        switch (displayRotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }
}
