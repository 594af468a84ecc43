package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.lq.LqHsi;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlColorPickerBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramPhotoCameraDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMeshHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlSeekEditHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.DrawableUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * Hosts the colour-picker page with an HSIFViewModel for saving presets, and handles clicks itself
 * for the camera, album and capture buttons. Hue and saturation bars are display-only; intensity
 * is the only value the user sets directly.
 */
public class DiagramControlColorPickerFragment extends BaseMvvmFragment<FragmentDiagramControlColorPickerBinding, HSIFViewModel> implements View.OnClickListener {
    private static final String TAG = "DiagramColorPicker";

    /**
     * newInstance supplies an empty Bundle, so this stays null unless the arguments carry that
     * key; it is used as the preset's function id only when deviceType is not 0.
     */
    private String devTypeFunctionId;

    private FuMeshManager fuMeshManager;

    /**
     * Hue in degrees, shown on a 0–100 bar through domainToBar(hue, 360); a short is needed
     * because values above 127 do not fit in a byte.
     */
    private short hue;
    /**
     * Saturation as a percentage 0–100; it is divided by 100F wherever it is turned back into RGB.
     */
    private byte saturation;
    /**
     * Intensity 0–100, starting at 1 so the bar and text box show 1 before any device value
     * arrives; getCurrentLum masks it with 0xFF when reading it.
     */
    private byte intensity = 1;

    /**
     * Main-looper handler that runs the throttled mesh sends and the deferred colour pick;
     * onDestroy removes both runnables from it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stamped each time runnable runs and passed to scheduleThrottledSend as the time of the last
     * send.
     */
    private long lastTime;
    /**
     * Time of the last pick or mesh write; setCallHsiParams measures its 200 ms window from it, so
     * a write from custom also defers the next pick.
     */
    private long lastUpTime;

    /**
     * Local store of the last HSI written for each group and scene, read and written by
     * updateDeviceOrGroupParams.
     */
    private DeviceModeParamsUtils deviceModeParamsUtils;

    // 是否可见
    private boolean isVisible;
    /**
     * Created on first use in custom and then reused; it is filled just before being serialized to
     * JSON for the local store.
     */
    private ItemHSI itemHSI4Preset;

    /**
     * Last picker position that the overlay reported. -1 for both coordinates means no position
     * has been reported, so setColorPicker lets the picker view choose its own position for a
     * captured frame.
     */
    private float videoPickImageX = -1;
    private float videoPickImageY = -1;
    private long lastDownTime;
    /**
     * "1" selects the live camera view and "2" the still-image view; openPermissionCamera refuses
     * to start the camera in any other mode.
     */
    private String isShowCameraOrImage = "1";
    /**
     * Last picked RGB from setCallHsiParams; -1 until the first pick, which is why setDefault only
     * refreshes the host's colour preview once red is set.
     */
    private int bottomRed = -1;
    private int bottomGreen = -1;
    private int bottomBlue = -1;

    // 相机相关
    private ProcessCameraProvider cameraProvider;
    private ImageAnalysis imageAnalyzer;
    /**
     * Single-thread executor for frame analysis, created when camera permission is granted and
     * shut down in onDestroy. startCameraInternal hands it to the analyzer, so it must exist
     * before the camera starts.
     */
    private ExecutorService cameraExecutor;
    /**
     * Set in onResume and cleared in onPause and onDestroy; startCamera refuses to run without it.
     */
    private boolean isActivityResumed;
    private boolean isCameraStarted;  // 相机是否已启动
    private boolean isDestroyed;  // 标记是否已销毁
    /**
     * Frame pixels as packed RGBA rows of width * 4 bytes, without row padding. This array,
     * frameWidth, frameHeight and frameRotation are read and written only while holding the
     * fragment's monitor, and stopCamera clears all four.
     */
    private byte[] latestFrameData;
    private float frameWidth;
    private float frameHeight;
    /**
     * Rotation in degrees reported by CameraX for the frame; screenToImageCoordinates handles 90,
     * 180 and 270 and treats any other value as 0.
     */
    private float frameRotation;
    /**
     * ARGB of the last pixel sampled from the live stream. It stays 0 until the first sample, so a
     * capture made before then sends all four channels as 0.
     */
    private int videoCurrentColor;

    public static DiagramControlColorPickerFragment newInstance() {
        DiagramControlColorPickerFragment fragment = new DiagramControlColorPickerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_color_picker;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        // The database helper is created before the mesh check, so it exists even when the
        // activity is finished below.
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }

        fuMeshManager = FuMeshManager.getInstance();
        // Without a current mesh network the activity is finished and the method returns early, so
        // no listeners or click handlers are attached.
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        setProgressStyle();
        // Hue and saturation bars only show values derived from the picked colour, so sliding is
        // turned off on both.
        mDataBinding.diagramControlColorPickerHSeek.setSlideEnabled(false);
        mDataBinding.diagramControlColorPickerSSeek.setSlideEnabled(false);
        mDataBinding.diagramControlColorPickerISeek.setProgress(intensity);
        mDataBinding.diagramControlColorPickerIEdit.setText(String.valueOf(intensity));
        setListeners();

        // 防止OverlayView拦截触摸事件
        mDataBinding.diagramControlColorPickerOverlayView.setOnTouchListener((v, event) -> false);

        mDataBinding.diagramControlColorPickerCameraIv.setOnClickListener(this);
        mDataBinding.diagramControlColorPickerAlbumIv.setOnClickListener(this);
        mDataBinding.diagramControlColorPickerCatchTv.setOnClickListener(this);
    }

    /**
     * 设置滑动条控件样式
     */
    private void setProgressStyle() {
        // The two branches differ only in the first colour passed to each bar: the _night track
        // colour is used whenever a skin name is set, and the other three colours are the same in
        // both cases.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramControlColorPickerISeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA));
            mDataBinding.diagramControlColorPickerHSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407));
            mDataBinding.diagramControlColorPickerSSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66));
        } else {
            mDataBinding.diagramControlColorPickerISeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA));
            mDataBinding.diagramControlColorPickerHSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407));
            mDataBinding.diagramControlColorPickerSSeek.setColor(
                    ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66));
        }
    }

    @Override
    protected void initData() {
        // A successful preset save only shows a toast; the saved values are not read back here.
        mViewModel.addPresetLiveData.observe(DiagramControlColorPickerFragment.this, input -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });

        mViewModel.netErre.observe(DiagramControlColorPickerFragment.this, integer -> {
            // A network error code of 5 logs the user out and finishes the activity; other codes
            // are ignored here.
            if (integer == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The camera button always forces mode "1" before switching. The album button does not
        // change the mode until a photo is actually chosen, so cancelling the picker keeps the
        // current view.
        if (id == R.id.diagramControlColorPickerCameraIv) {
            isShowCameraOrImage = "1";
            switchCameraOrImage();

        } else if (id == R.id.diagramControlColorPickerAlbumIv) {
            openPermissionAlbum();

        } else if (id == R.id.diagramControlColorPickerCatchTv) {
            captureCurrentFrame();
        }
    }

    /**
     * 切换相机或从相册进入视图
     */
    private void switchCameraOrImage() {
        // Mode "1" shows the live preview and asks for camera permission, and mode "2" shows the
        // still-image picker and stops the camera. openPermissionCamera returns at once if the
        // camera is already running.
        if (TextUtils.equals(isShowCameraOrImage, "1")) {
            // 从相册切换到相机
            openPermissionCamera();
            mDataBinding.diagramControlColorPickerCameraIv.setImageResource(R.mipmap.b_icon_pick_camera_se);
            mDataBinding.diagramControlColorPickerAlbumIv.setImageResource(R.mipmap.b_icon_pick_album_un);
            mDataBinding.diagramControlColorPickerAlbumLayout.setVisibility(View.GONE);
            mDataBinding.diagramControlColorPickerCameraLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(isShowCameraOrImage, "2")) {
            // 从相机切换到相册
            cameraPause();  // 切换到相册时暂停相机
            mDataBinding.diagramControlColorPickerCameraIv.setImageResource(R.mipmap.b_icon_pick_camera_un);
            mDataBinding.diagramControlColorPickerAlbumIv.setImageResource(R.mipmap.b_icon_pick_album_se);
            mDataBinding.diagramControlColorPickerAlbumLayout.setVisibility(View.VISIBLE);
            mDataBinding.diagramControlColorPickerCameraLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 捕获当前帧
     */
    private void captureCurrentFrame() {
        // This first check runs on the UI thread without the lock. The background task checks
        // again under the lock because stopCamera may clear the frame in between.
        if (!isCameraStarted || latestFrameData == null) {
            ToastUitl.showShort("视频流未就绪或没有帧数据");
            return;
        }

        ThreadUtil.runOnBackThread(() -> {
            try {
                // Inside the lambda, this is still the fragment, so the conversion holds the same
                // monitor as processFrame and stopCamera, and the frame cannot change or be
                // cleared while it is copied.
                synchronized (this) {
                    if (latestFrameData == null || frameWidth == 0 || frameHeight == 0) {
                        ThreadUtil.runOnUIThread(() -> ToastUitl.showShort("帧数据无效"));
                        return;
                    }

                    // 转换为Bitmap
                    Bitmap bitmap = Bitmap.createBitmap((int) frameWidth, (int) frameHeight, Bitmap.Config.ARGB_8888);
                    ByteBuffer buffer = ByteBuffer.wrap(latestFrameData);
                    bitmap.copyPixelsFromBuffer(buffer);

                    // 应用旋转
                    if (frameRotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(frameRotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }

                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                    // 在UI线程更新界面
                    ThreadUtil.runOnUIThread(() -> {
                        isShowCameraOrImage = "2";
                        mDataBinding.diagramControlColorPickerCameraIv.setImageResource(R.mipmap.b_icon_pick_camera_un);
                        mDataBinding.diagramControlColorPickerAlbumIv.setImageResource(R.mipmap.b_icon_pick_album_se);
                        mDataBinding.diagramControlColorPickerAlbumLayout.setVisibility(View.VISIBLE);
                        mDataBinding.diagramControlColorPickerCameraLayout.setVisibility(View.GONE);
                        cameraPause();  // 捕获后暂停相机
                        setColorPicker(false, drawable);
                    });
                }

            } catch (Exception e) {
                Log.e(TAG, "捕获帧失败: " + e.getMessage(), e);
                ThreadUtil.runOnUIThread(() ->
                        ToastUitl.showShort("捕获帧失败: " + e.getMessage()));
            }
        });
    }

    @Override
    public void onResume() {
        // The flag is set before the camera check because startCamera refuses to run without it.
        super.onResume();
        isActivityResumed = true;
        // 只有在可见且未启动时才打开相机
        if (isVisible) {
            openPermissionCamera();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before the binding check, so a hint that arrives before the views
        // exist still counts for the next onResume.
        isVisible = isVisibleToUser;

        if (mDataBinding == null) {
            return;
        }

        // 处理可见性变化
        if (isVisibleToUser) {
            if (TextUtils.equals(isShowCameraOrImage, "2")) {
                mDataBinding.diagramControlColorPickerCameraLayout.setVisibility(View.GONE);
                mDataBinding.diagramControlColorPickerAlbumLayout.setVisibility(View.VISIBLE);
            } else {
                mDataBinding.diagramControlColorPickerCameraLayout.setVisibility(View.VISIBLE);
                mDataBinding.diagramControlColorPickerAlbumLayout.setVisibility(View.GONE);
            }
        } else {
            // 不可见时隐藏两个布局
            mDataBinding.diagramControlColorPickerCameraLayout.setVisibility(View.GONE);
            mDataBinding.diagramControlColorPickerAlbumLayout.setVisibility(View.GONE);
        }

        // 刷新当前的HSI显示
        setDefault();

        // 根据可见性和是否已启动来控制相机
        if (isActivityResumed && isVisible) {
            // 只有在未启动时才打开（避免重复打开）
            openPermissionCamera();
        } else {
            cameraPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before stopping the camera so that a startCamera call already posted will not
        // start it again.
        isActivityResumed = false;
        cameraPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queued sends and the deferred pick are removed first, so neither can reach the mesh
        // or the views after destruction.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(pendingPickRunnable);
        // Set before stopCamera so that pending preview posts, permission callbacks and analyzer
        // frames see it and return.
        isDestroyed = true;
        isActivityResumed = false;
        stopCamera();

        if (cameraExecutor != null) {
            try {
                cameraExecutor.shutdown();
                // The executor gets up to two seconds to finish the current frame before it is
                // forced down; this wait blocks the thread that runs onDestroy.
                if (!cameraExecutor.awaitTermination(2, TimeUnit.SECONDS)) {
                    cameraExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                cameraExecutor.shutdownNow();
                // Restores the interrupt flag that awaitTermination cleared when it threw.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Log.e(TAG, "关闭线程池失败", e);
            }
            cameraExecutor = null;
        }
    }

    /**
     * 暂停相机
     */
    private void cameraPause() {
        // stopCamera also clears the cached frame, so captureCurrentFrame reports no data until
        // new frames arrive.
        if (isCameraStarted) {
            stopCamera();
        }
    }

    /**
     * 检查相机权限
     */
    private void openPermissionCamera() {
        // 如果已启动或不在相机模式，不重复打开
        if (isCameraStarted ||
                !TextUtils.equals(isShowCameraOrImage, "1")) {
            return;
        }

        PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                // The grant can arrive after the fragment is destroyed, for example once a
                // permission prompt closes, so it is ignored in that case.
                if (isDestroyed) {
                    return;
                }

                // 创建线程池
                if (cameraExecutor == null) {
                    cameraExecutor = Executors.newSingleThreadExecutor();
                }
                startCamera();
            }

            @Override
            public void onDenied(List<String> permissions) {
                // 权限被拒绝
            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(
                true, false, false, false, false));
    }

    /**
     * 相册权限
     */
    private void openPermissionAlbum() {
        // After the permission is granted, a picker dialog opens; choosing a photo switches the
        // page to still mode, which also stops the camera.
        PermissionUtils mPermissionUtils = new PermissionUtils(mContext);
        mPermissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                new DiagramPhotoCameraDialog(mContext).setOnClickListener(new DiagramPhotoCameraDialog.OnClickListener() {
                    @Override
                    public void onSelectPhotoCameraPath(ArrayList<LocalMedia> medias) {
                        // An empty selection leaves the page unchanged, and only the first
                        // selected item is used.
                        if (medias.isEmpty()) {
                            return;
                        }

                        isShowCameraOrImage = "2";
                        switchCameraOrImage();
                        // Posted so the drawable is set after the layout switch to the still view
                        // has been handled.
                        mDataBinding.diagramControlColorPickerAlbumLayout.post(() -> {
                            Drawable d = DrawableUtils.pathToDrawable(requireActivity(), medias.get(0).getRealPath());

                            setColorPicker(true, d);

                            // 在设置完图片后，进行初始取色
                            mDataBinding.diagramControlColorPickerAlbumLayout.postDelayed(() -> {
                                mDataBinding.testImageColorPickerView.getColorAtPickerPosition(true);
                            }, 100);
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        });
        mPermissionUtils.setPermission(PermissionConstant.getPermissionList(
                true, true, false, false, false));
    }

    /**
     * 设置取色器
     */
    private void setColorPicker(boolean isImage, Drawable sourceDrawable) {
        // Photos use a 24 dp picker icon, and captured frames use a 40 dp one.
        if (isImage) {
            // 图片取色
            mDataBinding.testImageColorPickerView.setSourceDrawable(sourceDrawable, true);
            mDataBinding.testImageColorPickerView.setPickerIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.seek_bar_thumb));
            mDataBinding.testImageColorPickerView.setPickerIconSize(DisplayUtil.dip2px(requireActivity(), 24));
        } else {
            // 相机取色
            if (videoPickImageX == -1 && videoPickImageY == -1) {
                mDataBinding.testImageColorPickerView.setSourceDrawable(sourceDrawable, true);
            } else {
                mDataBinding.testImageColorPickerView.setPickerXY(videoPickImageX, videoPickImageY);
                mDataBinding.testImageColorPickerView.setSourceDrawable(sourceDrawable, false);
            }

            mDataBinding.testImageColorPickerView.setPickerIcon(ContextCompat.getDrawable(requireActivity(), R.mipmap.ic_pick_color));
            mDataBinding.testImageColorPickerView.setPickerIconSize(DisplayUtil.dip2px(requireActivity(), 40));
            // This sends the colour last sampled from the live stream. It passes through the 200
            // ms throttle in setCallHsiParams, so it is deferred if a mesh write happened just
            // before.
            setCallHsiParams(new int[]{Color.alpha(videoCurrentColor), Color.red(videoCurrentColor), Color.green(videoCurrentColor), Color.blue(videoCurrentColor)});
        }
    }

    /**
     * 设置预设值
     */
    public void setPresetValue(ItemHSI bean) {
        // The casts do not clamp, so callers are expected to pass hue within 0–360 and saturation
        // and intensity within 0–100, the ranges the bars use.
        hue = (short) bean.getHUE();
        saturation = (byte) bean.getSAT();
        intensity = (byte) bean.getINT();
        setDefault();
    }

    /**
     * 设置默认值
     */
    public void setDefault() {
        // Nothing is refreshed or sent while the switch flag in DiagramControlDeviceContext is
        // off.
        if (!DiagramControlDeviceContext.isSwitch) {
            return;
        }

        // In sync mode, the first call after a load only clears fristLoad and returns, so that one
        // call neither refreshes the controls nor sends.
        if (DiagramControlDeviceContext.synch == 1 && DiagramControlDeviceContext.fristLoad) {
            DiagramControlDeviceContext.fristLoad = false;
            return;
        }

        try {
            // The hue bar uses a 0–100 scale: hue 180 becomes progress 50.
            mDataBinding.diagramControlColorPickerHSeek.setProgress(domainToBar(hue, 360));
            mDataBinding.diagramControlColorPickerSSeek.setProgress(saturation);
            mDataBinding.diagramControlColorPickerISeek.setProgress(intensity);
            mDataBinding.diagramControlColorPickerHEdit.setText(String.valueOf(hue));
            mDataBinding.diagramControlColorPickerSEdit.setText(String.valueOf(saturation));
            mDataBinding.diagramControlColorPickerIEdit.setText(String.valueOf(intensity));

            if (bottomRed != -1) {
                notifyToolColorPreview(bottomRed, bottomGreen, bottomBlue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the refresh even if it threw, so any call that passes the guards above
        // leads to a throttled send.
        scheduleMeshSend();
    }

    private void custom() {
        // Guards run in this order: group type 99 is skipped, a missing proxy connection shows a
        // toast on the UI thread, and a hidden page writes nothing. Only after all three are the
        // values stored and sent.
        if (DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        if (!fuMeshManager.isProxyConnected()) {
            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        if (!isVisible) {
            return;
        }
        // 设置保存值
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(intensity);
        // The preset object is filled before updateDeviceOrGroupParams because that method
        // serializes it.
        itemHSI4Preset.setTime(System.currentTimeMillis());

        // 更新数据
        updateDeviceOrGroupParams();

        // Stamping here makes setCallHsiParams defer any pick that arrives within 200 ms of this
        // write.
        lastUpTime = System.currentTimeMillis();
        LqHsi lqHsi = LqHsi.valueOf(hue, saturation, intensity);
        printLog("写入HSI数据1次-ctrlHsi-" + DiagramControlDeviceContext.groupId + "-H:" + hue + "-S:" + saturation + "-I:" + intensity);
        DiagramControlMeshHelper.ctrlHsi(fuMeshManager, DiagramControlDeviceContext.groupId, lqHsi);
        // The host is told about the new state only after ctrlHsi has been issued.
        DiagramControlToolBridge.notifyToolStateChanged(this);
    }

    /**
     * 获取当前亮度 (bright)
     */
    public int getCurrentLum() {
        // Masking turns the signed byte into its unsigned value; intensity is kept within 0–100
        // here, so the value is unchanged.
        return intensity & 0xFF;
    }

    /**
     * 应用外部传入的亮度
     */
    public void applyExternalLum(int lum, boolean send) {
        // Clamped to 0–100: 150 becomes 100, and -5 becomes 0.
        intensity = (byte) Math.max(0, Math.min(100, lum));
        if (mDataBinding != null) {
            mDataBinding.diagramControlColorPickerISeek.setProgress(intensity);
            mDataBinding.diagramControlColorPickerIEdit.setText(String.valueOf(intensity));
        }
        if (send) {
            // Removing the pending runnable before calling it directly gives one immediate write
            // instead of a second, delayed one.
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    /**
     * 向指定的多个设备推送当前的 HSI 状态。
     */
    public void pushCurrentStateToDevices(FuMeshManager mgr, List<Integer> targetIds) {
        // Unlike custom, this neither shows a toast, checks visibility nor stores the values; it
        // only sends the current HSI to the listed devices.
        if (DiagramControlDeviceContext.groupType == 99 ||
                mgr == null || targetIds == null || targetIds.isEmpty()) {
            return;
        }

        if (!mgr.isProxyConnected()) {
            return;
        }

        LqHsi hsi = LqHsi.valueOf(hue, saturation, intensity);

        // 复用通用的多设备群发方法
        DiagramControlMeshHelper.ctrlHsiToDevices(mgr, targetIds, hsi);
    }

    private void updateDeviceOrGroupParams() {
        // The record is keyed by the group id as a string plus the scene id. If no record exists,
        // a new one is inserted; otherwise the HSI JSON and group name are updated in place.
        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DiagramControlDeviceContext.groupId), DiagramControlDeviceContext.sceneId);
        if (deviceModeParamsBean == null) {
            DeviceModeParamsBean insert = new DeviceModeParamsBean();
            insert.setHsiParams(new Gson().toJson(itemHSI4Preset));
            insert.setId(String.valueOf(DiagramControlDeviceContext.groupId));
            insert.setName(DiagramControlDeviceContext.groupName);
            insert.setSceneId(DiagramControlDeviceContext.sceneId);
            deviceModeParamsUtils.insert(insert);
        } else {
            deviceModeParamsBean.setHsiParams(new Gson().toJson(itemHSI4Preset));
            deviceModeParamsBean.setName(DiagramControlDeviceContext.groupName);
            deviceModeParamsUtils.update(deviceModeParamsBean);
        }
    }

    private void setListeners() {
        mDataBinding.diagramControlColorPickerSavePreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存预设
                setName();
            }
        });

        // 监听图片位置变化
        mDataBinding.diagramControlColorPickerOverlayView.setOnPositionChangeListener((imageX, imageY) -> {
            // Records the overlay's picker position in image coordinates for the next captured
            // frame; nothing is sent here.
            videoPickImageX = imageX;
            videoPickImageY = imageY;
        });

        // The picker reports one colour int, which is split into alpha, red, green and blue in
        // that order because setCallHsiParams reads index 0 as alpha and indices 1–3 as RGB.
        mDataBinding.testImageColorPickerView.setOnColorPickListener((color, argb, position) ->
                setCallHsiParams(new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)}));

        // I 滑动条
        mDataBinding.diagramControlColorPickerISeek.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            // When fromUser is false, intensity is taken from the bar, mirrored into the text box
            // and sent throttled. When it is true, nothing is read from the bar; the value already
            // stored is written at once and twice more.
            if (!fromUser) {
                intensity = (byte) progress;
                mDataBinding.diagramControlColorPickerIEdit.setText(String.valueOf(intensity));
                DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlColorPickerFragment.this, intensity & 0xFF);
                scheduleMeshSend();
            } else {
                // 停止滑动时立即发送一次
                fuMeshManager.setCtrlFrequency(0);
                handler.removeCallbacks(runnable);
                runnable.run();
                // Repeating the write at 300 and 600 ms resends the same value twice after the
                // first write.
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlColorPickerISeek, "-I滑动条", false);
            }
        });

        // I 编辑框
        mDataBinding.diagramControlColorPickerIEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mDataBinding.diagramControlColorPickerIEdit.getText().toString().trim();
                // An empty box gets "0" appended, which calls this watcher again with "0", so
                // clearing the box sends intensity 0.
                if (TextUtils.isEmpty(text)) {
                    s.append("0");
                    return;
                } else if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                    return;
                }
                Integer val = DiagramControlSeekEditHelper.parseSignedInt(text);
                // Text that parseSignedInt cannot read is ignored, and the previous intensity is
                // kept.
                if (val == null) {
                    return;
                }
                int v = Math.max(0, Math.min(100, val));
                // Out-of-range input such as "150" is replaced by "100", and the next run of this
                // watcher applies it.
                if (v != val) {
                    mDataBinding.diagramControlColorPickerIEdit.setText(String.valueOf(v));
                    return;
                }

                intensity = (byte) v;
                try {
                    mDataBinding.diagramControlColorPickerISeek.setProgress(intensity);
                    DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlColorPickerIEdit);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The preview swatch is drawn at full brightness from hue and saturation only, so
                // changing intensity does not darken it.
                int[] rgb = ColorUtil.hsb2rgb(hue, (saturation / 100F), 1F);
                mDataBinding.diagramControlColorPickerRoundedRectView.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlColorPickerFragment.this, intensity & 0xFF);
                scheduleMeshSend();
            }
        });

        // I 编辑框焦点变化
        mDataBinding.diagramControlColorPickerIEdit.setOnFocusChangeListener((view, b) -> {
            if (b) {
                DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlColorPickerIEdit);
            } else {
                String text = mDataBinding.diagramControlColorPickerIEdit.getText().toString().trim();
                // Leaving the box empty puts "0" back before sending, so the box and the value
                // sent agree.
                if (TextUtils.isEmpty(text)) {
                    mDataBinding.diagramControlColorPickerIEdit.setText("0");
                }
                scheduleMeshSend();
            }
        });

        // I 编辑框编辑器动作
        mDataBinding.diagramControlColorPickerIEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                scheduleMeshSend();
            }
            // Returning false lets the keyboard's default handling of the action continue.
            return false;
        });

        mDataBinding.diagramControlColorPickerIEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlColorPickerIEdit, "-I数值", false);
            }
            // Returning false keeps normal focus and cursor handling; the listener only records
            // the tap.
            return false;
        });
    }

    /**
     * 发送Mesh数据
     */
    private void scheduleMeshSend() {
        // The helper gets the handler, the send runnable and the last send time; throttling is
        // left to it.
        DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
    }

    /**
     * Holds only the latest colour waiting for the end of the 200 ms window; a newer pick replaces
     * it.
     */
    private int[] pendingPickColor;
    private final Runnable pendingPickRunnable = () -> {
        int[] c = pendingPickColor;
        // Cleared before the call so setCallHsiParams can queue a new pick if the window has
        // restarted in between.
        pendingPickColor = null;
        // Skipped once the views are gone, because setCallHsiParams writes to them.
        if (c != null && mDataBinding != null) {
            setCallHsiParams(c);
        }
    };

    /**
     * 图片取色
     */
    private void setCallHsiParams(int[] args) {
        // 限制刷新频率: a pick within 200 ms is deferred to the end of that window, keeping only
        // the latest colour.
        long elapsed = System.currentTimeMillis() - lastUpTime;
        // Example: if the last write was 120 ms ago, elapsed is 120 and the pick runs again after
        // 80 ms, when about 200 ms have passed and it goes through.
        if (elapsed < 200) {
            pendingPickColor = args;
            handler.removeCallbacks(pendingPickRunnable);
            handler.postDelayed(pendingPickRunnable, 200 - elapsed);
            return;
        }
        handler.removeCallbacks(pendingPickRunnable);
        pendingPickColor = null;
        lastUpTime = System.currentTimeMillis();
        bottomRed = args[1];
        bottomGreen = args[2];
        bottomBlue = args[3];
        // Only hue and saturation come from the pick; intensity keeps its current value.
        int[] hsb = ColorUtil.rgb2hsb(args[1], args[2], args[3]);
        notifyToolColorPreview(bottomRed, bottomGreen, bottomBlue);

        hue = (short) hsb[0];
        saturation = (byte) hsb[1];

        try {
            mDataBinding.diagramControlColorPickerHEdit.setText(String.valueOf(hue));
            mDataBinding.diagramControlColorPickerSEdit.setText(String.valueOf(saturation));
            mDataBinding.diagramControlColorPickerHSeek.setProgress(domainToBar(hue, 360));
            mDataBinding.diagramControlColorPickerSSeek.setProgress(saturation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the hue and saturation swatch in the text watcher, this preview keeps the picked
        // alpha.
        mDataBinding.diagramControlColorPickerRoundedRectView.setColor(Color.argb(args[0], bottomRed, bottomGreen, bottomBlue));
        // Same write burst as a released intensity slider: the current value is sent now and again
        // after 300 and 600 ms.
        fuMeshManager.setCtrlFrequency(0);
        handler.removeCallbacks(runnable);
        runnable.run();
        handler.postDelayed(runnable, 300);
        handler.postDelayed(runnable, 600);
    }

    private void notifyToolColorPreview(int red, int green, int blue) {
        Activity activity = getActivity();
        // The preview reaches the host only when the activity implements
        // DiagramControlFragmentHost; otherwise the call does nothing.
        if (activity instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) activity).onToolColorPreview(red, green, blue);
        }
    }

    public void setName() {
        // Group type 99 cannot save presets, so the dialog is not shown.
        if (DiagramControlDeviceContext.groupType == 99) {
            return;
        }

        savePresetDialog();
    }

    private void savePresetDialog() {
        new DiagramInputEditTextDialog(mContext)
                .setTipsRes(R.mipmap.newui_ic_tips_save)
                .setTitle(getString(R.string.save_preset))
                .setContentHint(getString(R.string.dialog_mess_preset))
                .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(String inputContent) {
                        // An empty name shows a hint and keeps the dialog's input unsaved.
                        if (TextUtils.isEmpty(inputContent)) {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                            return;
                        }
                        if (DiagramControlDeviceContext.groupType == 99) {
                            return;
                        }

                        HashMap params = new HashMap<>();
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            // Mesh groups (deviceType 0) use the stored user id with "6" appended
                            // as the function id, while other devices use the id from the
                            // arguments.
                            params.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "6");
                        } else {
                            params.put("devTypeFunctionId", devTypeFunctionId);
                        }
                        params.put("presetName", inputContent);

                        Gson gson = new Gson();
                        // The stored RGB is derived from hue and saturation at full brightness,
                        // and intensity is saved separately in the same ItemHSI.
                        int[] last = ColorUtil.hsb2rgb(hue, (saturation / 100F), 1F);
                        int argb = Color.rgb(last[0], last[1], last[2]);
                        RGB rgb = new RGB(Color.red(argb), Color.green(argb), Color.blue(argb));

                        String hsiJson = gson.toJson(new ItemHSI(rgb, hue, saturation, intensity));
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            // Mesh预设
                            try {
                                JSONObject hsiJb = new JSONObject(hsiJson);
                                JSONObject nodeJb = new JSONObject();
                                // Builds a map from each node name to the number of times it
                                // appears. A repeated name is written again with the same count,
                                // so ["A", "B", "A"] gives {"A": 2, "B": 1}.
                                for (String s : DiagramControlDeviceContext.listName) {
                                    int count = 0;
                                    for (String s1 : DiagramControlDeviceContext.listName) {
                                        if (TextUtils.equals(s, s1)) {
                                            count++;
                                        }
                                    }
                                    nodeJb.put(s, count);
                                }
                                hsiJb.put("nodes", nodeJb);
                                hsiJson = hsiJb.toString();
                            } catch (Exception e) {

                            }
                        }
                        params.put("presetVal", hsiJson);
                        // 预设
                        mViewModel.addPreset(params);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
    }

    private static int domainToBar(int p, int max) {
        // Ranges up to 100 are already on the bar's scale and pass through unchanged. Larger
        // ranges are rescaled and rounded: 180 of 360 becomes 50, 359 becomes 100, and 1 becomes
        // 0.
        if (max <= 100) {
            return p;
        }
        return Math.round(p * 100f / max);
    }

    /**
     * 初始化相机
     */
    private void startCamera() {
        // 检查是否可以启动相机
        if (!isActivityResumed || (isCameraStarted && cameraProvider != null)) {
            return;
        }

        if (mDataBinding == null || mDataBinding.diagramControlColorPickerPreviewView == null) {
            return;
        }

        // 使用COMPATIBLE模式
        mDataBinding.diagramControlColorPickerPreviewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);

        // 等待PreviewView布局完成
        mDataBinding.diagramControlColorPickerPreviewView.post(() -> {
            if (isDestroyed || mDataBinding == null) {
                return;
            }

            Display display = mDataBinding.diagramControlColorPickerPreviewView.getDisplay();
            // Falls back to the activity window's display and then to ROTATION_0 if the view has
            // no display yet.
            int targetRotation = display != null ? display.getRotation() :
                    (getActivity() != null ?
                            getActivity().getWindowManager().getDefaultDisplay().getRotation() :
                            Surface.ROTATION_0);

            startCameraInternal(targetRotation);
        });
    }

    /**
     * 内部启动相机方法
     */
    private void startCameraInternal(int targetRotation) {
        // Checked again because the provider future can complete after destruction.
        if (isDestroyed || mDataBinding == null) {
            return;
        }

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(mContext);
        // The listener runs on the main executor, so it may touch views and bind to the lifecycle
        // directly.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                if (cameraProvider == null) {
                    ToastUitl.showShort("相机服务不可用");
                    return;
                }

                // 设置预览缩放类型
                mDataBinding.diagramControlColorPickerPreviewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);

                // 预览用例
                Preview preview = new Preview.Builder()
                        .setTargetRotation(targetRotation)
                        .build();
                preview.setSurfaceProvider(mDataBinding.diagramControlColorPickerPreviewView.getSurfaceProvider());

                // 图片分析用例
                imageAnalyzer = new ImageAnalysis.Builder()
                        .setTargetRotation(targetRotation)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                        .build();

                // 使用弱引用的分析器
                imageAnalyzer.setAnalyzer(cameraExecutor, new CameraAnalysisCallback(this));

                // 选择后置摄像头
                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();

                // 解绑所有用例后重新绑定
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer);
                // Set only after binding succeeds; if the provider future fails, the flag stays
                // false and a later resume tries again.
                isCameraStarted = true;  // 标记相机已启动

            } catch (ExecutionException | InterruptedException e) {
                if (!isDestroyed) {
                    ToastUitl.showShort("相机初始化失败");
                }
            }
        }, ContextCompat.getMainExecutor(mContext));
    }

    // 使用静态内部类防止内存泄漏
    private static class CameraAnalysisCallback implements ImageAnalysis.Analyzer {
        private final WeakReference<DiagramControlColorPickerFragment> fragmentRef;

        CameraAnalysisCallback(DiagramControlColorPickerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void analyze(@NonNull ImageProxy image) {
            DiagramControlColorPickerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.processFrame(image);
            } else {
                image.close();
            }
        }
    }

    /**
     * 停止相机
     */
    private void stopCamera() {
        try {
            if (imageAnalyzer != null) {
                imageAnalyzer.clearAnalyzer();
                imageAnalyzer = null;
            }

            if (cameraProvider != null) {
                cameraProvider.unbindAll();
                cameraProvider = null;
            }

            isCameraStarted = false;

            synchronized (this) {
                latestFrameData = null;
                frameWidth = 0;
                frameHeight = 0;
                frameRotation = 0;
            }

        } catch (Exception e) {
            Log.e(TAG, "停止相机失败", e);
        }
    }

    /**
     * 处理相机帧
     */
    private void processFrame(ImageProxy image) {
        if (isDestroyed) {
            image.close();
            return;
        }

        try {
            ImageProxy.PlaneProxy plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // The row stride can be larger than width * 4 because of padding, so rows are copied
            // one at a time instead of copying the whole buffer.
            int rowStride = plane.getRowStride();
            int width = image.getWidth();
            int height = image.getHeight();
            int rowBytes = width * 4;
            int start = buffer.position();

            // 缓存帧数据
            synchronized (this) {
                // The array is reused while the frame size stays the same, and reallocated only
                // when the frame size changes. Rows are copied without their padding. It is
                // filled under the lock so that readers never see a half-copied frame.
                if (latestFrameData == null || latestFrameData.length != rowBytes * height) {
                    latestFrameData = new byte[rowBytes * height];
                }
                for (int row = 0; row < height; row++) {
                    // Example: with width 640 (rowBytes 2560) and rowStride 2624, row 1 is read
                    // from start + 2624 and stored at offset 2560, so the padding is dropped.
                    buffer.position(start + row * rowStride);
                    buffer.get(latestFrameData, row * rowBytes, rowBytes);
                }

                frameWidth = width;
                frameHeight = height;
                // The rotation is stored as reported; the pixels are not rotated here.
                // captureCurrentFrame and screenToImageCoordinates apply it.
                frameRotation = image.getImageInfo().getRotationDegrees();
            }

            // 更新取色器
            if (!isDestroyed && mDataBinding != null &&
                    mDataBinding.diagramControlColorPickerOverlayView.isPickerVisible()) {
                requireActivity().runOnUiThread(() -> {
                    if (isDestroyed || mDataBinding == null) {
                        return;
                    }

                    float[] position = mDataBinding.diagramControlColorPickerOverlayView.getPickerPosition();
                    getColorAtPoint(position[0], position[1]);
                });
            }

        } catch (Exception e) {
            Log.e(TAG, "Frame processing error", e);
        } finally {
            // The finally block closes the image on every path after the early return, so the
            // analyzer keeps receiving frames even after an error.
            image.close();
        }
    }

    /**
     * 获取指定点的颜色
     */
    private void getColorAtPoint(float screenX, float screenY) {
        // Runs on the UI thread and holds the same lock as processFrame, so the coordinates and
        // the pixel come from one consistent frame.
        if (isDestroyed || mDataBinding == null) {
            return;
        }

        synchronized (this) {
            if (latestFrameData == null || frameWidth == 0 || frameHeight == 0) {
                return;
            }

            try {
                // 坐标转换：屏幕坐标 → 图像坐标
                float[] imageCoords = screenToImageCoordinates(screenX, screenY);

                if (imageCoords[0] < 0) {
                    return;
                }

                int imageX = Math.round(imageCoords[0]);
                int imageY = Math.round(imageCoords[1]);

                // 边界检查
                if (imageX < 0 || imageX >= frameWidth ||
                        imageY < 0 || imageY >= frameHeight) {
                    return;
                }

                // 根据格式获取像素位置
                int pixelIndex = (int) ((imageY * frameWidth + imageX) * 4);

                if (pixelIndex + 3 >= latestFrameData.length) {
                    return;
                }

                // RGBA格式
                int r = latestFrameData[pixelIndex] & 0xFF;
                int g = latestFrameData[pixelIndex + 1] & 0xFF;
                int b = latestFrameData[pixelIndex + 2] & 0xFF;
                int a = latestFrameData[pixelIndex + 3] & 0xFF;

                updateColorInfo(r, g, b, a);

            } catch (Exception e) {
                printLog("获取颜色出错: " + e.getMessage());
            }
        }
    }

    /**
     * 屏幕坐标转换为图像坐标（考虑旋转方向）
     */
    private float[] screenToImageCoordinates(float screenX, float screenY) {
        // 获取PreviewView的实际尺寸
        if (mDataBinding == null || mDataBinding.diagramControlColorPickerPreviewView == null) {
            return new float[]{0, 0};
        }

        int viewWidth = mDataBinding.diagramControlColorPickerPreviewView.getWidth();
        int viewHeight = mDataBinding.diagramControlColorPickerPreviewView.getHeight();

        // A view that has not been laid out yields (0, 0), so the top-left pixel is sampled.
        if (viewWidth == 0 || viewHeight == 0) {
            return new float[]{0, 0};
        }

        float imageWidth = frameWidth;
        float imageHeight = frameHeight;
        float imageRotation = frameRotation;

        // 根据旋转角度决定显示时的宽高
        float displayWidth;
        float displayHeight;
        if (imageRotation == 90 || imageRotation == 270) {
            displayWidth = imageHeight;
            displayHeight = imageWidth;
        } else {
            displayWidth = imageWidth;
            displayHeight = imageHeight;
        }
        float frameAspectRatio = displayWidth / displayHeight;

        float viewAspectRatio = (float) viewWidth / viewHeight;

        // 计算缩放和偏移（FILL_CENTER模式）
        int offsetX = 0;
        int offsetY = 0;
        int scaledWidth;
        int scaledHeight;

        // FILL_CENTER scales the frame to cover the view and crops the overflow evenly, so one
        // offset is negative. In the example, the aspect ratio 0.75 is greater than 0.5625, so the
        // width scales to 1440 and offsetX is (1080 - 1440) / 2 = -180.
        if (frameAspectRatio > viewAspectRatio) {
            // 图像更宽，按高度缩放，左右超出
            scaledHeight = viewHeight;
            scaledWidth = (int) (viewHeight * frameAspectRatio);
            offsetX = (viewWidth - scaledWidth) / 2;
        } else {
            // 图像更高，按宽度缩放，上下超出
            scaledWidth = viewWidth;
            scaledHeight = (int) (viewWidth / frameAspectRatio);
            offsetY = (viewHeight - scaledHeight) / 2;
        }

        // 计算相对位置
        float relativeX = (screenX - offsetX) / scaledWidth;
        float relativeY = (screenY - offsetY) / scaledHeight;

        // 确保在有效范围内
        relativeX = Math.max(0, Math.min(1, relativeX));
        relativeY = Math.max(0, Math.min(1, relativeY));

        // 转换为显示坐标系中的坐标
        float rawImageX = relativeX * displayWidth;
        float rawImageY = relativeY * displayHeight;

        // 根据旋转角度进行坐标转换
        float finalImageX, finalImageY;

        switch ((int) frameRotation) {
            case 90:
                // x' = y, y' = 显示宽度 - x
                finalImageX = rawImageY;
                finalImageY = displayWidth - rawImageX;
                break;

            case 180:
                finalImageX = displayWidth - rawImageX;
                finalImageY = displayHeight - rawImageY;
                break;

            case 270:
                // x' = 显示高度 - y, y' = x
                finalImageX = displayHeight - rawImageY;
                finalImageY = rawImageX;
                break;

            default:
                // 其他角度：无需转换
                finalImageX = rawImageX;
                finalImageY = rawImageY;
                break;
        }

        // 确保在有效范围内
        finalImageX = Math.max(0, Math.min(imageWidth - 1, finalImageX));
        finalImageY = Math.max(0, Math.min(imageHeight - 1, finalImageY));

        return new float[]{finalImageX, finalImageY};
    }

    /**
     * 更新颜色信息
     */
    private void updateColorInfo(int red, int green, int blue, int alpha) {
        if (isDestroyed || mDataBinding == null) {
            return;
        }

        videoCurrentColor = Color.argb(alpha, red, green, blue);

        // The picked values are kept in local variables so that the live stream does not change
        // what custom would send.
        int[] hsb = ColorUtil.rgb2hsb(red, green, blue);
        short pickedHue = (short) hsb[0];
        byte pickedSaturation = (byte) hsb[1];
        try {
            mDataBinding.diagramControlColorPickerHEdit.setText(String.valueOf(pickedHue));
            mDataBinding.diagramControlColorPickerSEdit.setText(String.valueOf(pickedSaturation));
            mDataBinding.diagramControlColorPickerHSeek.setProgress(domainToBar(pickedHue, 360));
            mDataBinding.diagramControlColorPickerSSeek.setProgress(pickedSaturation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 更新预览
        mDataBinding.diagramControlColorPickerRoundedRectView.setColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * Shared by every send path: it stamps lastTime for the throttle and then runs custom, which
     * applies all of custom's guards.
     */
    private final Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        custom();
    };

    /**
     * 打印日志
     */
    private void printLog(String text) {
        LogUtils.log(LogUtils.Type.D, "Test->", text);
    }
}
