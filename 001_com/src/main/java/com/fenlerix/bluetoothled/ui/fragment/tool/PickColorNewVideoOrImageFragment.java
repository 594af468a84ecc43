/*
 * Lets the user pick a colour either from the live back camera or from a still image (a gallery
 * photo, a new photo, or a frame captured from the stream) and sends it as hue, saturation and
 * intensity to the current mesh group. CameraX hands RGBA frames to processFrame on a single
 * worker thread, which copies them into a buffer guarded by the fragment's own lock. The UI thread
 * reads that buffer to show the colour under the overlay picker, and to build a bitmap when a
 * frame is captured. Picked colours and intensity edits go through setCallHsiParams or the shared
 * send runnable, which throttle and repeat the write; custom() stores the values per group and
 * scene before calling the mesh manager. The camera starts from onResume, setUserVisibleHint or
 * the camera button, and only when the fragment is resumed and the mode string is "1". Image mode,
 * pause and hide stop it and clear the buffer.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentPickColorZNewBinding;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.DrawableUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.ColorPickerOverlayView;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.view.dialog.RenameDialog;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;
import com.fenlerix.bluetoothled.util.view.textview.ImageColorPickerView;

import java.io.File;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Colour picker page bound to FragmentPickColorZNewBinding and HSIFViewModel. It also handles
 * clicks on the camera, album and capture buttons.
 */
@PageId("拾色器控制页面")
public class PickColorNewVideoOrImageFragment extends BaseMvvmFragment<FragmentPickColorZNewBinding, HSIFViewModel> implements View.OnClickListener {

    private static final String TAG = "CameraPicker";
    /**
     * Database helper created in initView; it reads and writes the HSI parameters stored for each
     * group and scene in updateDeviceOrGroupParams.
     */
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Single-thread executor that runs the CameraX analyzer. It is created lazily when the camera
     * permission is granted and shut down in onDestroy.
     */
    private ExecutorService cameraExecutor;
    /**
     * Read from the fragment arguments. setRename sends it as the preset's function id whenever
     * the device type is not 0.
     */
    private String devTypeFunctionId;
    private FuMeshManager fuMeshManager;
    /**
     * Hue, saturation and intensity are the values custom() sends. Hue and saturation change only
     * through a picked colour or a preset; intensity also changes through the slider and the edit
     * box.
     */
    private short hue;
    private byte saturation;
    /**
     * Starts at 1, and initView shows this value in seekI and editI.
     */
    private byte intensity = 1;
    private short lum = 1;
    /**
     * Posts the delayed and repeated sends of runnable and the deferred colour of
     * pendingPickRunnable.
     */
    private Handler handler;
    /**
     * Time of the last run of runnable. The debounce checks compare against it: a new request less
     * than 300 ms later is posted with a delay instead of being sent at once.
     */
    private long lastTime = 0;
    private Uri mImageUri;
    /**
     * Mirrors setUserVisibleHint. custom() sends nothing while it is false, and onResume opens the
     * camera only when it is true.
     */
    private boolean isVisible = false;

    /**
     * Last ARGB colour read from the live stream by updateColorInfo. It is 0 until a frame has
     * been sampled. setColorPicker sends it after a frame capture.
     */
    private int videoCurrentColor = 0; //当前选择的颜色

    //记录下拾色器的坐标
    private float videoPickImageX = -1;
    /**
     * Both coordinates stay -1 until the overlay reports a position. setColorPicker treats the
     * -1/-1 pair as "no saved picker position".
     */
    private float videoPickImageY = -1;
    /**
     * Only "1" (live camera) and "2" (still image) are acted on. switchCameraOrImage ignores any
     * other value, and openPermissionCamera refuses to start unless the value is "1".
     */
    private String isShowCameraOrImage = "1"; // 是否显示预览区,默认1是显示摄像头，2是显示相册

    //发送当前HSI值到设备
    private Runnable runnable = () -> {
        // The time is stamped before sending, so every path that runs this runnable moves the 300
        // ms debounce window, including the repeated posts at 300 and 600 ms.
        lastTime = System.currentTimeMillis();
        custom();
    };
    /**
     * Created on the first send and reused afterwards. It holds the last HSI values and a
     * timestamp, and is serialised as JSON into the group's stored parameters.
     */
    private ItemHSI itemHSI4Preset;

    /**
     * The -1 values mean no colour has been picked yet; setDefault checks bottomRed for this
     * before tinting the bottom menu.
     */
    private int bottomRed = -1;
    private int bottomGreen = -1;
    private int bottomBlue = -1;
    private int imgColor = -1;

    /**
     * Set in onDestroy. The camera start path and the frame callbacks check it, because they run
     * later on other threads or from posted tasks.
     */
    private boolean isDestroyed = false;
    private ImageAnalysis imageAnalyzer;
    private ProcessCameraProvider cameraProvider;
    /**
     * Tightly packed RGBA bytes of the newest frame, four per pixel with no row padding, so its
     * length is always frameWidth * frameHeight * 4. Every read or write holds the fragment lock.
     */
    private byte[] latestFrameData = null;
    private float frameWidth = 0;
    private float frameHeight = 0;
    /**
     * Rotation CameraX reports for the stored frame, in degrees. Bitmap capture and the
     * screen-to-image mapping both depend on it.
     */
    private float frameRotation = 0;
    /**
     * Set only after bindToLifecycle succeeds, and cleared in stopCamera. It guards against double
     * starts and marks the frame buffer as usable.
     */
    private boolean isCameraStarted = false;
    /**
     * Tracks onResume/onPause. startCamera refuses to bind while it is false, so a permission
     * grant that arrives in the background does not start the camera.
     */
    private boolean isActivityResumed = false;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_pick_color_z_new;
    }

    @Override
    protected void initView() {
        // The Handler is created without a Looper argument, so it posts to the looper of the
        // thread that runs initView.
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        handler = new Handler();

        if(getArguments()!=null){
            // Without arguments devTypeFunctionId stays null. setRename only uses it when the
            // device type is not 0.
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        fuMeshManager = FuMeshManager.getInstance();
        // finish() only asks the activity to close. The rest of this setup still runs after the
        // toast.
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
        }
        // Hue and saturation come only from picked colours, so their sliders are display-only.
        // Intensity is the only value the user edits directly.
        mDataBinding.seekH.setEnabled(false);
        mDataBinding.seekS.setEnabled(false);
        mDataBinding.seekI.setProgress(intensity);
        mDataBinding.editI.setText(String.valueOf(intensity));
        setListeners();
        // Returning false leaves every touch unconsumed, so the overlay lets gestures reach the
        // views and containers beneath it.
        mDataBinding.overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 不消费触摸事件，交给父容器处理
                return false;
            }
        });

        mDataBinding.pickColorCameraIv.setOnClickListener(this);
        mDataBinding.pickColorAlbumIv.setOnClickListener(this);
        mDataBinding.tvCatch.setOnClickListener(this);
        //根据主题切换色盘的背景
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            // An empty skin name means the default theme. Any non-empty skin name selects the
            // _night track drawables.
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93);
        }else{
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93_night);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93_night);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93_night);
        }

    }

    @Override
    protected void initData() {
        // A successful preset save from setRename only shows a toast; the response body is not
        // used.
        mViewModel.addPresetLiveData.observe(this, responseBodyBaseBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        //netErre为5时退出登录
        mViewModel.netErre.observe(this, integer -> {
            // Any other error code is ignored here. Code 5 logs the user out and closes the
            // hosting activity.
            if (integer == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Choosing the camera always sets mode "1" first, so switchCameraOrImage takes its camera
        // branch and openPermissionCamera passes its mode check.
        if (id == R.id.pickColorCameraIv) { // 访问摄像头
            isShowCameraOrImage = "1";
            switchCameraOrImage();
        } else if (id == R.id.pickColorAlbumIv) { // 访问相册
            // Album mode is not entered here; it is entered only after an image is actually chosen
            // in openSelectAlbum or openSelectCamera.
            openPermissionAlbum();
        } else if (id == R.id.tvCatch) { // 捕获当前帧
            captureCurrentFrame();
        }
    }

    private void switchCameraOrImage() {
        // Swaps the two button icons and the visible layouts to match isShowCameraOrImage. Camera
        // mode requests the permission, which may start the camera; image mode stops any running
        // camera.
        if (TextUtils.equals(isShowCameraOrImage, "1")) { // 访问摄像头
            openPermissionCamera(); // 开启摄像头权限
            mDataBinding.pickColorCameraIv.setImageResource(R.mipmap.newui_pick_camera_se);
            mDataBinding.pickColorAlbumIv.setImageResource(R.mipmap.newui_pick_album_un);
            mDataBinding.pickColorAlbumLayout.setVisibility(View.GONE);
            mDataBinding.pickColorCameraLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(isShowCameraOrImage, "2")) {
            cameraPause();
            mDataBinding.pickColorCameraIv.setImageResource(R.mipmap.newui_pick_camera_un);
            mDataBinding.pickColorAlbumIv.setImageResource(R.mipmap.newui_pick_album_se);
            mDataBinding.pickColorAlbumLayout.setVisibility(View.VISIBLE);
            mDataBinding.pickColorCameraLayout.setVisibility(View.GONE);
        }
    }

    private void captureCurrentFrame() {
        // isCameraStarted is checked without the lock. The worker task checks the buffer again
        // under the lock, because stopCamera can clear it in between.
        if (!isCameraStarted || latestFrameData == null) {
            ToastUitl.showShort("视频流未就绪或没有帧数据");
            return;
        }

        // 在后台线程中处理帧数据
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lock is held while the bitmap is built, so processFrame cannot swap in a
                    // frame of another size halfway through the copy.
                    synchronized (PickColorNewVideoOrImageFragment.this) {
                        if (latestFrameData == null || frameWidth == 0 || frameHeight == 0) {
                            ThreadUtil.runOnUIThread(() ->
                                ToastUitl.showShort("帧数据无效"));
                            return;
                        }

                        // Bitmap.Config.ARGB_8888 stores each pixel in memory as R, G, B, A bytes,
                        // matching the RGBA_8888 analysis output. copyPixelsFromBuffer needs
                        // exactly width * height * 4 bytes, which the padding-free copy in
                        // processFrame provides.
                        Bitmap bitmap = Bitmap.createBitmap(
                                (int) frameWidth,
                                (int) frameHeight,
                                Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(latestFrameData));

                        // 如果有旋转，对bitmap进行旋转
                        if (frameRotation != 0) {
                            // The raw frame is in sensor orientation. Rotating by frameRotation
                            // makes the captured picture match what the preview showed. For 90 or
                            // 270 degrees, width and height swap.
                            android.graphics.Matrix matrix = new android.graphics.Matrix();
                            matrix.postRotate(frameRotation);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }

                        // 将Bitmap转换为Drawable
                        Drawable drawable = new android.graphics.drawable.BitmapDrawable(
                            getResources(), bitmap);

                        // 在主线程中更新UI
                        ThreadUtil.runOnUIThread(() -> {
                            // 切换到相册/图片模式
                            isShowCameraOrImage = "2";
                            // The UI work runs later on the main thread, after the lock is
                            // released. cameraPause then clears the frame buffer, but the bitmap
                            // has already been built from it.
                            mDataBinding.pickColorCameraIv.setImageResource(R.mipmap.newui_pick_camera_un);
                            mDataBinding.pickColorAlbumIv.setImageResource(R.mipmap.newui_pick_album_se);
                            mDataBinding.pickColorAlbumLayout.setVisibility(View.VISIBLE);
                            mDataBinding.pickColorCameraLayout.setVisibility(View.GONE);

                            // 暂停摄像头
                            cameraPause();

                            // 设置捕获的图片并启用取色功能
                            setColorPicker(false, drawable);
                        });
                    }
                } catch (Exception e) {
                    // Bitmap allocation and rotation failures are caught here as well, and a toast
                    // with the message is shown on the UI thread.
                    Log.e(TAG, "捕获帧失败: " + e.getMessage(), e);
                    ThreadUtil.runOnUIThread(() ->
                        ToastUitl.showShort("捕获帧失败: " + e.getMessage()));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag must be set before openPermissionCamera, because startCamera returns early
        // while it is false.
        isActivityResumed = true;


        //页面可见时开启相机
        if (isVisible) {
            //打开摄像头
            openPermissionCamera();
        }
    }

    /**
     * 标记显示和隐藏
     *
     * @param isVisibleToUser true显示 false 隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Besides switching layouts, this also re-sends the stored HSI values through setDefault
        // whenever the binding exists. The camera runs only while the page is both resumed and
        // visible, and otherwise it is paused.
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===拾色器===VisibleHint=======" + isVisibleToUser);
        isVisible = isVisibleToUser;
        // mDataBinding is null before the view is created and after onDestroy, so a visibility
        // change at those times only records isVisible.
        if (mDataBinding != null) {
            //直接隐藏layout
            if (isVisibleToUser) {
                if (TextUtils.equals(isShowCameraOrImage, "2")) { //图片模式
                    mDataBinding.pickColorCameraLayout.setVisibility(View.GONE);
                    mDataBinding.pickColorAlbumLayout.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.pickColorCameraLayout.setVisibility(View.VISIBLE);
                    mDataBinding.pickColorAlbumLayout.setVisibility(View.GONE);
                }
            } else {
                mDataBinding.pickColorCameraLayout.setVisibility(View.GONE);
                mDataBinding.pickColorAlbumLayout.setVisibility(View.GONE);
            }
        }
        if (mDataBinding != null) {
            setDefault();
            // openPermissionCamera still refuses if the mode is "2", so showing the page in image
            // mode leaves the camera off.
            if (isActivityResumed &&  isVisible) {
                openPermissionCamera();
            }else {
                cameraPause();
            }
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        isActivityResumed = false;
        // The camera is released on every pause. onResume restarts it only if the page is visible.
        cameraPause();
    }

    /**
     * Does nothing unless the camera is bound. Calling it repeatedly, or in image mode, is
     * harmless.
     */
    private void cameraPause() {
        if (isCameraStarted) {
            printLog("暂停相机");
            stopCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before stopping, so posted camera tasks and late analyzer callbacks bail
        // out instead of touching released state.
        isDestroyed = true;
        isActivityResumed = false;
        stopCamera();

        // shutdown lets a running analyze() finish. Waiting up to 2 seconds avoids leaving a
        // thread writing the frame buffer; if it times out, shutdownNow interrupts it.
        if (cameraExecutor != null) {
            try {
                // 优雅关闭，等待任务完成
                cameraExecutor.shutdown();
                if (!cameraExecutor.awaitTermination(2, TimeUnit.SECONDS)) {
                    cameraExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                // An interrupt during the wait also forces shutdownNow, and the interrupt status
                // is restored for the calling thread.
                cameraExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Log.e(TAG, "关闭线程池失败", e);
            }
            cameraExecutor = null;
        }
        // Nulling the binding is what the many "mDataBinding == null" checks in posted and
        // background code rely on.
        mDataBinding = null;
    }

    //开启摄像头
    private void openPermissionCamera() {
        // Requests the camera permission and starts the camera on grant. Repeated calls are cheap
        // because the method returns at once when the camera is running or the page is in image
        // mode. A denial leaves the page without a preview.
        if (isCameraStarted || !TextUtils.equals(isShowCameraOrImage, "1")) {
            return;
        }
        // The grant may arrive after the fragment has gone, so onGrant checks isDestroyed before
        // creating the executor or binding the camera.
        PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                if(isDestroyed) {
                    return;
                }
                // A single thread is used so analyze() calls never overlap. Each frame's copy
                // therefore finishes before the next frame is written.
                if (cameraExecutor == null) {
                    cameraExecutor = Executors.newSingleThreadExecutor(); // 单线程池（一个线程排队）
                }
                startCamera(); // 开启相机
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(true, false, false, false, false));
    }


    //打开相册
    private void openPermissionAlbum() {
        // A grant only offers the source choice. Nothing changes on the page until the user
        // actually picks or takes an image.
        PermissionUtils permissionUtils = new PermissionUtils(mContext);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                showSimpleBottomGroup();
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(true, true, false, false, false));
    }


    /**
     * The dialog reports the tapped position. Index 0 opens the gallery and index 1 opens the
     * camera, so the order of the list below must match.
     */
    private void showSimpleBottomGroup() {
        BottomSingleSelectedDialog dialog = new BottomSingleSelectedDialog(requireActivity());
        dialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
            @Override
            public void onSingleSelectedIndex(int selectedIndex) {
                if (selectedIndex == 0) { //选择照片
                    openSelectAlbum();
                } else if (selectedIndex == 1) { //拍照
                    openSelectCamera();
                }

            }

            @Override
            public void onDismiss() {

            }
        });
        ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> list = new ArrayList<>();
        list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_12, getString(R.string.text_select_album)));
        list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_13, getString(R.string.text_select_camera)));
        dialog.setContent(list);
        dialog.show();
    }

    //打开相册
    private void openSelectAlbum() {
        // One image at most. Images left in their original form skip compression, and the selector
        // shows no in-gallery camera tile.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isOriginalSkipCompress(true)
                .isDisplayCamera(false)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> arrayList, OnKeyValueResultCallbackListener onKeyValueResultCallbackListener) {
                        //二次压缩,小于2048KB不再压缩
                        Luban.with(context).load(arrayList).ignoreBy(2048).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                // The callback receives the source key and the compressed file's
                                // path. On error it gets null instead of a path.
                                if (onKeyValueResultCallbackListener != null) {
                                    onKeyValueResultCallbackListener.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (onKeyValueResultCallbackListener != null) {
                                    onKeyValueResultCallbackListener.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }

                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result changes nothing. Otherwise the page switches to image
                        // mode, which also pauses the live camera.
                        if (!result.isEmpty()) {
                            isShowCameraOrImage = "2";
                            switchCameraOrImage();
                            // Posting waits until the album layout, just made visible, has been
                            // laid out. Only then is the image handed to the picker view.
                            mDataBinding.pickColorAlbumLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first selected item is used, consistent with
                                    // setMaxSelectNum(1).
                                    Drawable originalDrawable = DrawableUtils.pathToDrawable(requireActivity(), result.get(0).getRealPath());
                                    setColorPicker(true, originalDrawable);
                                    //图片加载后延迟100ms按取色点位置取色
                                    mDataBinding.pickColorAlbumLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The 100 ms delay gives the picker view time after
                                            // setSourceDrawable before it samples the colour at
                                            // its picker position.
                                            mDataBinding.testImageColorPickerView.getColorAtPickerPosition(true);
                                        }
                                    }, 100);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    //打开相机
    private void openSelectCamera() {
        // Same flow as openSelectAlbum, but with a freshly taken photo instead of a gallery pick.
        PictureSelector.create(mContext)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> arrayList, OnKeyValueResultCallbackListener onKeyValueResultCallbackListener) {
                        //二次压缩,小于2048KB不再压缩
                        Luban.with(context).load(arrayList).ignoreBy(2048).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (onKeyValueResultCallbackListener != null) {
                                    onKeyValueResultCallbackListener.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (onKeyValueResultCallbackListener != null) {
                                    onKeyValueResultCallbackListener.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }

                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // On a result: image mode, load the photo, then sample at the picker
                        // position after a delay, exactly as in openSelectAlbum.
                        if (!result.isEmpty()) {
                            isShowCameraOrImage = "2";
                            switchCameraOrImage();
                            mDataBinding.pickColorAlbumLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    Drawable originalDrawable = DrawableUtils.pathToDrawable(requireActivity(), result.get(0).getRealPath());
                                    setColorPicker(true, originalDrawable);
                                    //图片加载后延迟100ms按取色点位置取色
                                    mDataBinding.pickColorAlbumLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDataBinding.testImageColorPickerView.getColorAtPickerPosition(true);
                                        }
                                    }, 100);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Loads a drawable into the picker view. Gallery and camera photos use a small thumb; a frame
     * captured from the stream uses a larger icon and keeps the picker where the live overlay was.
     */
    private void setColorPicker(boolean fromAlbumOrCamera, Drawable originalDrawable) {
        if (fromAlbumOrCamera) { //从相册
            mDataBinding.testImageColorPickerView.setSourceDrawable(originalDrawable, true);
            mDataBinding.testImageColorPickerView.setPickerIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.seek_bar_thumb));
            mDataBinding.testImageColorPickerView.setPickerIconSize(DisplayUtil.dip2px(requireActivity(), 25f));
        } else { // 从摄像机
            // With no saved overlay position, the picker view gets true as its second argument.
            // Otherwise the saved x/y are applied first and false is passed.
            if (videoPickImageX == -1 && videoPickImageY == -1) {
                mDataBinding.testImageColorPickerView.setSourceDrawable(originalDrawable, true);
            } else {
                mDataBinding.testImageColorPickerView.setPickerXY(videoPickImageX, videoPickImageY);
                mDataBinding.testImageColorPickerView.setSourceDrawable(originalDrawable, false);
            }
            mDataBinding.testImageColorPickerView.setPickerIcon(ContextCompat.getDrawable(requireActivity(), R.mipmap.ic_pick_color));
            mDataBinding.testImageColorPickerView.setPickerIconSize(DisplayUtil.dip2px(requireActivity(), 60f));
            // The colour last sampled from the live stream is sent right away, so capturing a
            // frame also updates the device. If no frame was ever sampled, this is all-zero ARGB.
            setCallHsiParams(new int[]{Color.alpha(videoCurrentColor), Color.red(videoCurrentColor), Color.green(videoCurrentColor), Color.blue(videoCurrentColor)});
        }
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    /**
     * The preset's values are cast into the short/byte fields. setDefault then shows them and
     * sends them.
     */
    public void setPresetValue(ItemHSI hsi) {
        hue = (short) hsi.getHUE();
        saturation = (byte) hsi.getSAT();
        intensity = (byte) hsi.getINT();
        setDefault();
    }

    /**
     * Pushes the current hue, saturation and intensity to the widgets, then to the device. Nothing
     * happens unless DevicesToolActivity.isSwitch is set. The first call with synch == 1 and
     * fristLoad set only clears fristLoad and returns.
     */
    public void setDefault() {
        if (DevicesToolActivity.isSwitch) {
            if (DevicesToolActivity.synch == 1 && DevicesToolActivity.fristLoad) {
                DevicesToolActivity.fristLoad = false;
                return;
            }
            try {
                mDataBinding.seekH.setProgress(hue);
                mDataBinding.seekS.setProgress(saturation);
                mDataBinding.seekI.setProgress(intensity);
                mDataBinding.editH.setText(String.valueOf(hue));
                mDataBinding.editS.setText(String.valueOf(saturation));
                mDataBinding.editI.setText(String.valueOf(intensity));
                //设置底部背景颜色
                if (bottomRed != -1) {
                    // bottomRed stays -1 until a colour is picked, so the bottom menu is tinted
                    // only after setCallHsiParams has run at least once.
                    if (getActivity() != null) {
                        ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(bottomRed, bottomGreen, bottomBlue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //300ms内重复触发时延迟发送
            handler.removeCallbacks(runnable);
            // Example: if the last send was at t=1000 ms and this runs at t=1200, the send is
            // posted 300 ms later, at t=1500. At t=1400 or later it is sent at once.
            if (System.currentTimeMillis() - lastTime < 300) {
                handler.postDelayed(runnable, 300);
            } else {
                runnable.run();
            }
        }
    }

    //保存当前HSI参数并发送到当前分组
    private void custom() {
        // A groupType of 99 skips both storing and sending. setName and setRename check the same
        // value.
        if(DevicesToolActivity.groupType == 99){
            return;
        }
        // This runs on the handler or on the calling thread, so the toast is routed to the UI
        // thread explicitly.
        if(!fuMeshManager.isProxyConnected()){
            ThreadUtil.runOnUIThread(()-> ToastUitl.showShort(getString(R.string.device_not_conn)));
            return;
        }
        // Hidden pages neither store nor send. The delayed and repeated posts still run, but they
        // end here.
        if (!isVisible) {
            return;
        }
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(intensity);
        itemHSI4Preset.setTime(System.currentTimeMillis());
        //保存每个分组下设备模式参数
        updateDeviceOrGroupParams();
        // Setting lastUpTime here makes setCallHsiParams defer picks that arrive within 200 ms of
        // this send.
        lastUpTime = System.currentTimeMillis();
        LqHsi hsi = LqHsi.valueOf(hue, saturation, intensity);
        printLog("写入HSI数据1次-ctrlHsi-" + DevicesToolActivity.groupId + "-H:" + hue + "-S:" + saturation + "-I:" + intensity);
        // The values are sent as an LqHsi to the group id held in DevicesToolActivity.groupId.
        fuMeshManager.ctrlHsi(DevicesToolActivity.groupId, hsi);
    }



    /**
     * Upsert keyed by the group id as a string plus the scene id. A new record gets id, name,
     * scene and HSI JSON; an existing one gets its HSI JSON and name refreshed.
     */
    private void updateDeviceOrGroupParams() {

        DeviceModeParamsBean deviceParams = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (deviceParams == null) { //数据库没有
            deviceParams = new DeviceModeParamsBean();
            deviceParams.setHsiParams(new Gson().toJson(itemHSI4Preset));
            deviceParams.setId(String.valueOf(DevicesToolActivity.groupId));
            deviceParams.setName(DevicesToolActivity.groupName);
            deviceParams.setSceneId(DevicesToolActivity.sceneId);
            deviceModeParamsUtils.insert(deviceParams);
        } else {
            deviceParams.setHsiParams(new Gson().toJson(itemHSI4Preset));
            deviceParams.setName(DevicesToolActivity.groupName);
            deviceModeParamsUtils.update(deviceParams);
        }
    }

    private void setListeners() {
        // The overlay position is stored so that setColorPicker can place the picker at the same
        // spot on a captured frame.
        mDataBinding.overlayView.setOnPositionChangeListener(new ColorPickerOverlayView.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(float x, float y) {
                videoPickImageX = x;
                videoPickImageY = y;
            }
        });
        //取色完成后执行的方法
        mDataBinding.testImageColorPickerView.setOnColorPickListener(new ImageColorPickerView.OnColorPickListener() {
            // Each colour picked from a still image goes through the throttled setCallHsiParams,
            // which splits it into alpha, red, green and blue.
            @Override
            public void onColorPicked(int pixelColor, int pickedX, int pickedY) {
                LogUtils.log(LogUtils.Type.D, "Test->", "回调一次");
                setCallHsiParams(new int[]{Color.alpha(pixelColor), Color.red(pixelColor), Color.green(pixelColor), Color.blue(pixelColor)});
            }
        });
        //seek_I值变化监听
        mDataBinding.seekI.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only user drags change intensity. Setting editI here fires afterTextChanged,
                // which updates the slider and schedules the send.
                if (isFromUser) {
                    intensity = (byte) leftValue;
                    mDataBinding.editI.setText(String.valueOf(intensity));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The control frequency is set to 100 while dragging and back to 0 on release.
                fuMeshManager.setCtrlFrequency(100);
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                printLog("停止滑动");
                // The three sends on release land at 0, 300 and 600 ms. Each run refreshes
                // lastTime.
                fuMeshManager.setCtrlFrequency(0);
                //立即发送，并在300ms、600ms后重发
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                //埋点
                TrackTools.CustromTrackViewOnClick(PickColorNewVideoOrImageFragment.this, mDataBinding.seekI,"-I滑动条",false);
            }
        });
        mDataBinding.editI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read from the field, but edits go through the Editable s. Each edit
                // below re-enters afterTextChanged, so those branches return and let the next call
                // finish the work.
                String intensityStr = mDataBinding.editI.getText().toString().trim();
                // An empty field becomes "0". The append triggers another afterTextChanged, which
                // sets intensity to 0.
                if (TextUtils.isEmpty(intensityStr)) {
                    s.append("0");
                    return;
                } else if (s.length() > 1 && s.toString().startsWith("0")) {
                    // A leading zero is dropped, so "05" becomes "5" on the next pass and
                    // intensity becomes 5.
                    s.delete(0, 1);
                    return;
                }
                // Values above 100 are clamped. For example, "150" sets intensity to 100 and
                // rewrites the field to "100", which triggers one more pass with 100.
                int value = Integer.parseInt(intensityStr);
                if (value > 100) {
                    intensity = (byte) 100;
                    mDataBinding.editI.setText("100");
                } else {
                    intensity = (byte) value;
                }
                try {
                    mDataBinding.seekI.setProgress(intensity);
                    mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The swatch shows the hue and saturation at full brightness. Saturation is
                // treated as 0–100 and divided by 100; intensity does not change the swatch
                // colour.
                int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100f, 1f);
                int backColor = Color.rgb(rgb[0], rgb[1], rgb[2]);
                mDataBinding.roundedRectView.setColor(backColor);
                //300ms内重复触发时延迟发送
                handler.removeCallbacks(runnable);
                // Same 300 ms debounce as setDefault: a request soon after the last send is
                // delayed, otherwise it runs now.
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // On focus the cursor moves to the end. On losing focus an empty field becomes "0", and
        // the current intensity is sent through the debounce.
        mDataBinding.editI.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
            } else {
                String val = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(val)) {
                    mDataBinding.editI.setText("0");
                }
                //300ms内重复触发时延迟发送
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // Only the IME send action triggers a send. Returning false leaves the default action
        // handling to the framework.
        mDataBinding.editI.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                //300ms内重复触发时延迟发送
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
            return false;
        });
        // The touch is only recorded for tracking. Returning false lets the edit box still take
        // focus and place the cursor.
        mDataBinding.editI.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() == R.id.edit_i) {
                    TrackTools.CustromTrackViewOnClick(PickColorNewVideoOrImageFragment.this, mDataBinding.editI,"-I数值",false);
                }
                return false;
            }
        });
    }

    /**
     * No assignment to lastDownTime appears in this class, so it stays 0.
     */
    private long lastDownTime;
    /**
     * Time of the last accepted pick or mesh send. setCallHsiParams measures its 200 ms window
     * from it.
     */
    private long lastUpTime;
    /**
     * Latest colour waiting for the 200 ms window to end; older pending colours are overwritten.
     */
    private int[] pendingPickColor;
    private final Runnable pendingPickRunnable = () -> {
        // The pending colour is cleared before setCallHsiParams runs, so a deferral inside that
        // call can store a new one. The binding check stops the task from touching views after
        // onDestroy.
        int[] c = pendingPickColor;
        pendingPickColor = null;
        if (c != null && mDataBinding != null) {
            setCallHsiParams(c);
        }
    };

    /**
     * Takes [alpha, red, green, blue]. It updates the H/S fields, sliders, swatch and bottom menu,
     * converts the colour to hue and saturation, and sends it three times.
     */
    private void setCallHsiParams(int[] colorArray) {
        // A call within 200 ms of the previous accepted call, or of the last send from custom(),
        // is deferred to the end of that window, keeping only the latest colour.
        long elapsed = System.currentTimeMillis() - lastUpTime;
        // Example: the last send was at t=1000 ms and this call arrives at t=1150. elapsed is 150,
        // so the colour is parked and applied at t=1200, 50 ms later.
        if (elapsed < 200) {
            pendingPickColor = colorArray;
            handler.removeCallbacks(pendingPickRunnable);
            handler.postDelayed(pendingPickRunnable, 200 - elapsed);
            return;
        }
        // An accepted call cancels any parked colour, because this newer one replaces it.
        handler.removeCallbacks(pendingPickRunnable);
        pendingPickColor = null;
        lastUpTime = System.currentTimeMillis();
        // Alpha affects only the swatch colour. The device receives hue and saturation from RGB,
        // plus the unchanged intensity.
        int alpha = colorArray[0];
        bottomRed= colorArray[1];
        bottomGreen = colorArray[2];
        bottomBlue = colorArray[3];
        LogUtils.log(LogUtils.Type.D, "setCallHsiParams", "bottomRed: " + bottomRed + "-bottomGreen:" + bottomGreen + "-bottomBlue:" + bottomBlue);
        // hsb[0] is stored as the short hue and hsb[1] as the byte saturation. The brightness
        // element is not used, so intensity stays under the user's control.
        int[] hsb = ColorUtil.rgb2hsb(bottomRed, bottomGreen, bottomBlue);
        //设置底部背景颜色
        if (getActivity() != null) {
            ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(bottomRed, bottomGreen, bottomBlue);
        }
        hue = (short) hsb[0];
        saturation = (byte) hsb[1];
        try {
            mDataBinding.editH.setText(String.valueOf(hue));
            mDataBinding.editS.setText(String.valueOf(saturation));
            mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
            mDataBinding.seekH.setProgress(hue);
            mDataBinding.seekS.setProgress(saturation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the view is already gone, the try block above only logs. This line then fails,
        // because the binding is used outside the try.
        int backColor = Color.argb(alpha, bottomRed, bottomGreen, bottomBlue);
        mDataBinding.roundedRectView.setColor(backColor);
        printLog("色彩选择-写入1-r:" + bottomRed + "-g:" + bottomGreen + "-b:" + bottomBlue);
        // The control frequency is reset to 0 before the sends.
        fuMeshManager.setCtrlFrequency(0);

        // Three sends at 0, 300 and 600 ms. Each goes through custom(), which moves lastUpTime, so
        // further picks during this burst are deferred.
        handler.removeCallbacks(runnable);
        runnable.run();
        handler.postDelayed(runnable, 300);
        handler.postDelayed(runnable, 600);
    }

    /**
     * Opens the preset naming dialog unless groupType is 99.
     */
    public void setName() {
        if(DevicesToolActivity.groupType == 99){
            return;
        }
        setRename(getString(R.string.save_preset));
    }
    private void setRename(String title) {

        // On confirm, an empty name shows a toast and keeps the dialog open. Otherwise the preset
        // is sent to the view model and the dialog closes. Cancel just closes it.
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setTipsRes(R.mipmap.newui_ic_tips_save)
                .setTitle(title)
                .setType(6)
                .setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
                    @Override
                    public void onConfirmClick(String name) {
                        Log.e("22", "===setRename====name=====" + name);
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                            return;
                        }
                        if(DevicesToolActivity.groupType != 99){
                            HashMap presetMap = new HashMap<>();
                            // For device type 0 the function id is the stored user id with "6"
                            // appended as text. Other types use the id from the fragment
                            // arguments.
                            if (DevicesToolActivity.deviceType == 0) {
                                presetMap.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "6");
                            } else {
                                presetMap.put("devTypeFunctionId", devTypeFunctionId);
                            }
                            presetMap.put("presetName", name);
                            Gson gson = new Gson();
                            int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100f, 1f);
                            int backColor = Color.rgb(rgb[0], rgb[1], rgb[2]);
                            RGB rgbBean = new RGB(Color.red(backColor), Color.green(backColor), Color.blue(backColor));
                            String presetVal = gson.toJson(new ItemHSI(rgbBean, hue, saturation, intensity));
                            // For device type 0, a "nodes" object is added to the preset JSON. It
                            // maps each name in DevicesToolActivity.listName to the number of
                            // times it appears.
                            if (DevicesToolActivity.deviceType == 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(presetVal);
                                    JSONObject jsonObject2 = new JSONObject();
                                    // Example: listName [A, A, B] gives {"A":2,"B":1}. Duplicate
                                    // names are written more than once with the same count.
                                    for (String s : DevicesToolActivity.listName) {
                                        int count = 0;
                                        for (String value : DevicesToolActivity.listName) {
                                            if (TextUtils.equals(s, value)) {
                                                count++;
                                            }
                                        }
                                        jsonObject2.put(s, count);
                                    }
                                    // If building the JSON throws, the exception is swallowed and
                                    // presetVal stays as the plain serialised ItemHSI without
                                    // "nodes".
                                    jsonObject.put("nodes", jsonObject2);
                                    presetVal = jsonObject.toString();
                                    LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + jsonObject);
                                } catch (Exception e) {

                                }
                            }
                            presetMap.put("presetVal", presetVal);
                            PickColorNewVideoOrImageFragment.this.printLog("保存的预设：" + new Gson().toJson(presetMap));
                            // The request map holds devTypeFunctionId, presetName and presetVal.
                            // The view model's addPresetLiveData then shows the success toast.
                            mViewModel.addPreset(presetMap);
                        }
                        renameDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        renameDialog.dismiss();
                    }
                });
        renameDialog.show();
    }

    /**
     * Checks the preconditions in order: resumed, not already started, binding present. If all
     * hold, it switches the preview to COMPATIBLE mode and defers the real start until the preview
     * view has been laid out.
     */
    private void startCamera() {
        // 检查Activity是否在前台
        if (!isActivityResumed) {
            printLog("Activity不在前台，延迟启动相机");
            return;
        }

        // 检查是否已经启动
        if (isCameraStarted && cameraProvider != null) {
            printLog("相机已经启动");
            return;
        }

        // 确保previewView已初始化
        if (mDataBinding == null || mDataBinding.previewView == null) {
            printLog("预览视图未初始化");
            return;
        }

        // 使用COMPATIBLE(TextureView)实现模式，以便在预览上叠加取色视图
        mDataBinding.previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);

        printLog("开启相机预览");
        // 在previewView布局完成后再启动相机
        mDataBinding.previewView.post(new Runnable() {
            @Override
            public void run() {
                // 再次检查状态
                if (isDestroyed || mDataBinding == null || mDataBinding.previewView == null) {
                    return;
                }

                // Preview and analysis must share the display rotation, so that the frames and the
                // on-screen preview line up for screenToImageCoordinates.
                try {
                    // 获取当前设备的显示方向
                    int rotation;
                    // getDisplay() is null while the view is not attached to a window; the
                    // activity's default display is used then.
                    if (mDataBinding.previewView.getDisplay() != null) {
                        rotation = mDataBinding.previewView.getDisplay().getRotation();
                    } else {
                        // 如果获取不到，使用默认方向
                        rotation = requireActivity().getWindowManager().getDefaultDisplay().getRotation();
                        printLog("使用默认display获取旋转角度");
                    }
                    startCameraInternal(rotation);
                } catch (Exception e) {
                    printLog("获取显示方向失败: " + e.getMessage());
                    // If reading the rotation fails, 0 is passed, which is Surface.ROTATION_0.
                    startCameraInternal(0);
                }
            }
        });
    }

    /**
     * Gets the ProcessCameraProvider asynchronously. The binding work runs on the main executor,
     * because CameraX requires bindToLifecycle on the main thread.
     */
    private void startCameraInternal(int rotation) {
        // 再次检查状态，防止异步操作时状态已改变
        if (isDestroyed || mDataBinding == null || mDataBinding.previewView == null) {
            return;
        }

        // The state is checked before the future is requested. The listener itself does not check
        // isDestroyed again before binding.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(mContext);
        cameraProviderFuture.addListener(() -> {
            try {
                // get() does not block here, because the listener only runs once the future has
                // completed.
                cameraProvider = cameraProviderFuture.get();
                if (cameraProvider == null) {
                    ToastUitl.showShort("相机服务不可用");
                    return;
                }

                // 设置PreviewView的缩放类型
                mDataBinding.previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);

                // 创建CameraSelector
                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();

                // 创建Preview并设置旋转
                Preview preview = new Preview.Builder()
                        .setTargetRotation(rotation)
                        .build();
                // The preview renders into the PreviewView. With FILL_CENTER it scales to fill and
                // crops the overflow, which screenToImageCoordinates reproduces.
                preview.setSurfaceProvider(mDataBinding.previewView.getSurfaceProvider());

                // 创建ImageAnalysis并设置旋转
                imageAnalyzer = new ImageAnalysis.Builder()
                        .setTargetRotation(rotation)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                        .build();

                // The analyzer runs on cameraExecutor. Requesting RGBA_8888 output is what lets
                // processFrame copy plane 0 as ready-made pixels. STRATEGY_KEEP_ONLY_LATEST drops
                // frames that arrive while analyze() is still busy.
                imageAnalyzer.setAnalyzer(cameraExecutor, new CameraAnalysisCallback(this));

                // 解除旧绑定，绑定新的preview和analysis
                cameraProvider.unbindAll();
                // unbindAll first clears earlier use cases from this provider. The fragment is the
                // lifecycle owner, so CameraX also follows its lifecycle state.
                cameraProvider.bindToLifecycle(
                    PickColorNewVideoOrImageFragment.this,
                    cameraSelector,
                    preview,
                    imageAnalyzer
                );

                // The flag is set only after a successful bind. A failed start leaves it false, so
                // a later openPermissionCamera can retry.
                isCameraStarted = true;
                // 记录相机配置信息
                printLog("相机配置:\n" +
                        "  目标旋转: " + rotation + "\n" +
                        "  摄像头: 后置\n" +
                        "  预览模式: FILL_CENTER");
            } catch ( ExecutionException |
                      InterruptedException e) {
                printLog("相机初始化失败: " + e.getMessage());
                if (!isDestroyed) {
                    ToastUitl.showShort("相机初始化失败");
                }
            } catch (Exception e) {
                printLog("相机启动失败: " + e.getMessage());
                if (!isDestroyed) {
                    ToastUitl.showShort("相机启动失败");
                }
            }
        }, ContextCompat.getMainExecutor(mContext));
    }

    /**
     * Static class holding only a weak reference, so the analyzer running on the camera thread
     * does not keep a destroyed fragment alive.
     */
    private static class CameraAnalysisCallback implements ImageAnalysis.Analyzer {
        private final WeakReference<PickColorNewVideoOrImageFragment> activityWeakRef;

        CameraAnalysisCallback(PickColorNewVideoOrImageFragment activity) {
            activityWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void analyze(ImageProxy image) {
            // Whichever branch runs, the ImageProxy is closed, by processFrame's finally or here.
            // With KEEP_ONLY_LATEST, CameraX stops delivering frames while an image stays open.
            PickColorNewVideoOrImageFragment activity = activityWeakRef.get();
            if (activity != null) {
                activity.processFrame(image);
            } else {
                image.close();
            }
        }
    }

    /**
     * Safe to call when nothing is running. Each resource is released only if present, and any
     * exception is logged instead of thrown.
     */
    private void stopCamera() {
        printLog("停止相机");
        try {
            // Clearing the analyzer before unbinding stops new analyze() calls from reaching the
            // fragment during teardown.
            if (imageAnalyzer != null) {
                imageAnalyzer.clearAnalyzer();
                imageAnalyzer = null;
            }

            if (cameraProvider != null) {
                cameraProvider.unbindAll();
                cameraProvider = null;
            }

            // 清除状态标记
            isCameraStarted = false;

            // 清理帧数据
            synchronized (this) {
                // Resetting the size to 0 under the lock makes captureCurrentFrame and
                // getColorAtPoint treat the buffer as not ready until a new frame arrives.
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
     * Runs on cameraExecutor for each delivered frame. It copies the pixels into the shared buffer
     * and, if the overlay picker is showing, asks the UI thread to sample the colour under it.
     */
    private void processFrame(ImageProxy image) {
        if (isDestroyed) {
            image.close();
            return;
        }

        try {
            ImageProxy.PlaneProxy plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // rowStride can exceed width * 4 because of padding. For example, width 640 gives
            // rowBytes 2560; with a stride of 2816, 256 padding bytes are skipped on each row.
            int rowStride = plane.getRowStride();
            int width = image.getWidth();
            int height = image.getHeight();
            int rowBytes = width * 4;
            // Row offsets are measured from the buffer's starting position, not from 0.
            int start = buffer.position();

            // 线程安全地更新帧数据
            synchronized (this) {
                // The array is reused while frames keep the same size and is only reallocated
                // when the size changes, so steady streaming does not allocate on every frame.
                // Rows are copied without their padding. The lock is the fragment itself, shared with captureCurrentFrame,
                // getColorAtPoint and stopCamera. A reader therefore never sees the bytes of one
                // frame together with the size of another.
                if (latestFrameData == null || latestFrameData.length != rowBytes * height) {
                    latestFrameData = new byte[rowBytes * height];
                }

                for (int row = 0; row < height; row++) {
                    // Each row is located by stride in the source and written at row * rowBytes in
                    // the array, which yields the packed layout that getColorAtPoint indexes.
                    buffer.position(start + row * rowStride);
                    buffer.get(latestFrameData, row * rowBytes, rowBytes);
                }
                frameWidth = width;
                frameHeight = height;
                // The rotation is stored with the pixels under the same lock, so readers always
                // pair a frame with its own orientation.
                frameRotation = image.getImageInfo().getRotationDegrees();
            }

            // 更新颜色信息
            if (!isDestroyed && mDataBinding != null &&
                mDataBinding.overlayView.isPickerVisible()) {
                // Sampling runs on the UI thread because it reads view sizes and updates widgets.
                // The posted task checks isDestroyed and the binding again because it may run
                // after teardown.
                requireActivity().runOnUiThread(() -> {
                    if (!isDestroyed && mDataBinding != null) {
                        float[] pos = mDataBinding.overlayView.getPickerPosition();
                        getColorAtPoint(pos[0], pos[1]);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Frame processing error", e);
        } finally {
            // The image is always closed, even on error, so the camera can deliver the next frame.
            image.close();
        }
    }


    /**
     * Called on the UI thread with a view-space position. It maps the position to a pixel of the
     * current frame and passes that pixel's colour to updateColorInfo.
     */
    private void getColorAtPoint(float x, float y) {
        if (isDestroyed || mDataBinding == null) {
            return;
        }

        // The lock is held for both the mapping and the read, so the frame cannot change size
        // between computing the pixel and indexing it.
        synchronized (this) {
            if (latestFrameData == null || frameWidth == 0 || frameHeight == 0) {
                printLog("帧数据未就绪");
                return;
            }

            try {
                float[] imageCoords = screenToImageCoordinates(x, y);
                // screenToImageCoordinates returns {0, 0} when the preview has no size, so the
                // pixel read in that case is the frame's top-left corner.
                if (imageCoords[0] < 0) {
                    ToastUitl.showShort("out of range");
                    return; // 超出范围
                }
                int px = Math.round(imageCoords[0]);
                int py = Math.round(imageCoords[1]);

                // Bounds are checked against the unrotated frame, because the mapping already
                // returns sensor-space coordinates.
                if (px < 0 || px >= frameWidth || py < 0 || py >= frameHeight) {
                    printLog("坐标超出图像范围");
                    return;
                }

                // Rows are packed at width * 4 bytes. Example: width 640, px 10, py 2 gives (2 *
                // 640 + 10) * 4 = 5160, the red byte of that pixel.
                int index = (int)((py * frameWidth + px) * 4);

                // 确保索引在有效范围内
                if (index + 3 >= latestFrameData.length) {
                    printLog("索引超出范围: " + index);
                    return;
                }

                // Masking with 0xFF turns the signed Java bytes into 0–255 channel values.
                int r = latestFrameData[index] & 0xFF;
                int g = latestFrameData[index + 1] & 0xFF;
                int b = latestFrameData[index + 2] & 0xFF;
                int a = latestFrameData[index + 3] & 0xFF;

                printLog("=== 开始获取颜色 ===\n" +
                         "屏幕坐标: (" + x + ", " + y + ")\n" +
                         "图像尺寸: " + frameWidth + "x" + frameHeight + ", 旋转: " + frameRotation + "°\n" +
                         "图像坐标: (" + px + ", " + py + ")\n" +
                         "获取的颜色: R=" + r + ", G=" + g + ", B=" + b + ", A=" + a +
                         "\n=== 结束获取颜色 ===");

                // Live sampling only refreshes the display and remembers the colour. The device is
                // written only when a frame is captured and setColorPicker sends
                // videoCurrentColor.
                updateColorInfo(r, g, b, a, (int)x, (int)y);
            } catch (Exception e) {
                printLog("获取颜色出错: " + e.getMessage());
            }
        }
    }

    /**
     * 将屏幕坐标转换为图片坐标
     */
    private float[] screenToImageCoordinates(float screenX, float screenY) {
        // 获取预览视图尺寸
        if (mDataBinding == null || mDataBinding.previewView == null) {
            // Maps a position in the preview view to a pixel in the unrotated frame. It undoes the
            // FILL_CENTER scale and crop first, then the frame rotation.
            return new float[]{0, 0};
        }

        // The view size is read on each call, so a layout change is picked up on the next sample.
        int viewWidth = mDataBinding.previewView.getWidth();
        int viewHeight = mDataBinding.previewView.getHeight();

        if (viewWidth == 0 || viewHeight == 0) {
            printLog("预览视图尺寸为0");
            return new float[]{0, 0};
        }

        // 图像帧的宽高
        float scaleX = frameWidth;
        // These are the raw frame dimensions as stored in processFrame, before rotation.
        float scaleY = frameHeight;

        // 记录设备显示信息
        printLog("设备信息:\n" +
                 "  预览尺寸: " + viewWidth + "x" + viewHeight + "\n" +
                 "  图像尺寸: " + scaleX + "x" + scaleY + "\n" +
                 "  旋转角度: " + frameRotation + "°\n" +
                 "  屏幕密度: " + getResources().getDisplayMetrics().density);


        float relativeX, relativeY;
        float displayWidth, displayHeight;
        int offsetX = 0, offsetY = 0;

        // 考虑图片旋转，确定实际显示的宽高
        boolean isRotated = frameRotation == 90 || frameRotation == 270;
        // For a 90 or 270 degree frame, the picture on screen has the frame's height as its width.
        if (isRotated) {
            // 如果图片被旋转90度或270度，宽高需要交换
            displayWidth = scaleY;
            displayHeight = scaleX;
        } else {
            displayWidth = scaleX;
            displayHeight = scaleY;
        }

        // 计算前，考虑填充模式
        float imageRatio = displayWidth / displayHeight;
        // Comparing the two aspect ratios decides which side fills the view and which overflows
        // and gets cropped.
        float viewRatio = (float) viewWidth / viewHeight;
        int displayedWidth, displayedHeight;

        // FILL_CENTER 模式下，图像会被缩放并居中裁剪
        if (imageRatio > viewRatio) {
            // 图片更宽，高度填满，宽度会被裁剪
            displayedHeight = viewHeight;
            // Example: a 640x480 frame at 90 degrees shows as 480x640, ratio 0.75. In a 1080x1920
            // view (ratio 0.5625) the height fills: displayedWidth = 1440 and offsetX = (1080 -
            // 1440) / 2 = -180.
            displayedWidth = (int)(displayedHeight * imageRatio);
            offsetX = (viewWidth - displayedWidth) / 2;
        } else {
            // 图片更高，宽度填满，高度会被裁剪
            displayedWidth = viewWidth;
            // Here the width fills and the height overflows. offsetY is zero or negative, by half
            // of the cropped height.
            displayedHeight = (int)(displayedWidth / imageRatio);
            offsetY = (viewHeight - displayedHeight) / 2;
        }

        // 考虑填充模式后计算
        relativeX = (screenX - offsetX) / displayedWidth;
        // Continuing the example, the touch (540, 960) gives relativeX = (540 + 180) / 1440 = 0.5
        // and relativeY = 960 / 1920 = 0.5.
        relativeY = (screenY - offsetY) / displayedHeight;

        // 确保坐标在有效范围内
        relativeX = Math.max(0, Math.min(1, relativeX));
        // Clamping keeps a touch on the cropped edge from mapping outside the picture.
        relativeY = Math.max(0, Math.min(1, relativeY));

        // 将相对坐标转换为显示的图像坐标
        float displayX = relativeX * displayWidth;
        // Example continued: displayX = 0.5 * 480 = 240 and displayY = 0.5 * 640 = 320.
        float displayY = relativeY * displayHeight;

        // 根据图片旋转角度调整最终坐标
        float finalX, finalY;
        // This switch undoes the frame rotation to get back to sensor coordinates.
        switch ((int)frameRotation) {
            // At 90 degrees the displayed y becomes the frame's x. Example: finalX = 320 and
            // finalY = 480 - 240 = 240, the centre of the 640x480 frame.
            case 90:
                finalX = displayY;
                finalY = displayWidth - displayX;
                break;
            // At 180 degrees both axes are mirrored within the unswapped size.
            case 180:
                finalX = displayWidth - displayX;
                finalY = displayHeight - displayY;
                break;
            // 270 degrees is the inverse of the 90-degree case: the displayed x becomes the
            // frame's y, and the displayed y is flipped within the frame width.
            case 270:
                finalX = displayHeight - displayY;
                finalY = displayX;
                break;
            case 0:
            default:
                finalX = displayX;
                finalY = displayY;
                break;
        }

        // 确保最终坐标在有效范围内
        finalX = Math.max(0, Math.min(frameWidth - 1, finalX));
        // The final clamp keeps the rounded pixel inside the frame. Rounding a value just under
        // frameWidth could otherwise step past it.
        finalY = Math.max(0, Math.min(frameHeight - 1, finalY));

        printLog("坐标转换详情:\n" +
                 "  屏幕坐标: (" + screenX + ", " + screenY + ")\n" +
                 "  显示图像尺寸: " + displayWidth + "x" + displayHeight +
                 " (宽高交换: " + isRotated + ")\n" +
                 "  显示区域: " + displayedWidth + "x" + displayedHeight +
                 ", 偏移: (" + offsetX + ", " + offsetY + ")\n" +
                 "  相对坐标: (" + relativeX + ", " + relativeY + ")\n" +
                 "  显示图像坐标: (" + displayX + ", " + displayY + ")\n" +
                 "  原始图像坐标: (" + finalX + ", " + finalY + ")");

        // The result is in unrotated frame pixels, ready for the row-major indexing in
        // getColorAtPoint.
        return new float[]{finalX, finalY};
    }

    /**
     * Updates only this page's widgets and videoCurrentColor. It does not touch the hue/saturation
     * fields, the bottom menu or the mesh.
     */
    private void updateColorInfo(int r, int g, int b, int a, int screenX, int screenY) {
        if (isDestroyed || mDataBinding == null) {
            return;
        }

        // 记录当前选择的颜色
        videoCurrentColor = Color.argb(a, r, g, b);

        // 计算色相和饱和度
        int[] hsb = ColorUtil.rgb2hsb(r, g, b);
        // Hue and saturation are computed as in setCallHsiParams but kept in locals, so the values
        // sent by custom() do not change until a capture.
        short pickedHue = (short) hsb[0];
        byte pickedSaturation = (byte) hsb[1];

        // 更新UI
        try {
            mDataBinding.editH.setText(String.valueOf(pickedHue));
            mDataBinding.editS.setText(String.valueOf(pickedSaturation));
            mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
            mDataBinding.seekH.setProgress(pickedHue);
            mDataBinding.seekS.setProgress(pickedSaturation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The swatch keeps the sampled alpha, which is normally opaque for camera frames.
        mDataBinding.roundedRectView.setColor(Color.argb(a, r, g, b));
    }

    /**
     * Debug logs for this page all go through LogUtils with the "Test->" tag.
     */
    private void printLog(String msg) {
        LogUtils.log(LogUtils.Type.D, "Test->", msg);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

}
