/*
 * Lets the user pick a colour from the live rear-camera preview or from a still image, turns it
 * into hue and saturation, and sends those with the chosen intensity as an "hsi" remote-control
 * command. In camera mode a CameraX analyzer copies each RGBA frame into latestFrameData under the
 * fragment's lock, and the UI thread reads the pixel under the overlay picker by mapping screen
 * coordinates back through FILL_CENTER scaling and frame rotation. Capturing a frame, or choosing
 * a gallery or camera photo, switches to image mode, where the picker view's callback feeds
 * setCallHsiParams. Every send goes through runnable into custom(), throttled by the 300 ms
 * lastTime and 200 ms lastUpTime windows. The camera only runs while the fragment is resumed,
 * visible and in mode "1".
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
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
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.databinding.FragmentPickColorZNewBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.DrawableUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.util.view.ColorPickerOverlayView;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;
import com.fenlerix.bluetoothled.util.view.textview.ImageColorPickerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import skin.support.utils.SkinPreference;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * The fragment keeps the current hue, saturation and intensity in fields shared by the live
 * stream, the still image picker and the intensity controls; whichever path changes them last
 * decides what the next custom() call sends.
 */
@PageId("拾色器控制页面")
public class PickColorNewVideoOrImageRemoteControlFragment extends BaseMvvmFragment<FragmentPickColorZNewBinding, HSIFViewModel> implements View.OnClickListener {

    private static final String TAG = "CameraPicker";
    /**
     * Hue and saturation are written only from picked colours or setPresetValue, because the H and
     * S seek bars are disabled; intensity starts at 1 and the text watcher caps it at 100, so it
     * always fits in a byte.
     */
    private short hue;
    private byte saturation;
    private byte intensity = 1;
    private short lum = 1;
    /**
     * Time of the last run of runnable; every debounced send compares against it and defers by 300
     * ms when the previous send is younger than that.
     */
    private long lastTime = 0L;
    /**
     * Created once and reused, so each send serialises the same object with fresh hue, saturation,
     * intensity and time.
     */
    private ItemHSI itemHSI4Preset;
    private Handler handler;
    /**
     * Mirrors setUserVisibleHint; custom() sends nothing while false, and onResume only reopens
     * the camera when it is true.
     */
    private boolean isVisible = false;
    private String devTypeFunctionId;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Last ARGB colour read from a live frame by updateColorInfo; setColorPicker sends it when a
     * captured frame is shown, so the device gets the colour seen at capture.
     */
    private int videoCurrentColor = 0;
    /**
     * Overlay picker position in view pixels, -1 until the overlay reports a move; setColorPicker
     * uses the pair -1,-1 to decide whether to carry the position onto the captured image.
     */
    private float videoPickImageX = -1f;
    private float videoPickImageY = -1f;
    /**
     * "1" means the live camera is shown, "2" means a still image; openPermissionCamera refuses to
     * start the camera in any mode other than "1".
     */
    private String isShowCameraOrImage = "1";  //显示相机或者相册
    /**
     * Posting this runnable several times re-sends the then-current values each time, and its
     * stamp of lastTime is what the 300 ms debounce checks.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        custom();
    };
    //记录按下、抬起时间
    private long lastDownTime;
    /**
     * Set by custom() and by each accepted pick in setCallHsiParams; the 200 ms pick window is
     * measured from it.
     */
    private long lastUpTime;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_pick_color_z_new;
    }

    @Override
    protected void initView() {

        // Created on the thread running initView, so every debounced send and deferred pick posted
        // here runs on that thread's looper.
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        handler = new Handler();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        // Hue and saturation come only from picked colours, so their bars are display-only;
        // intensity stays the one value the user sets directly.
        mDataBinding.seekH.setEnabled(false);
        mDataBinding.seekS.setEnabled(false);
        mDataBinding.seekI.setProgress(intensity);
        mDataBinding.editI.setText(String.valueOf(intensity));
        setListeners();
        // Returning false leaves the touch unconsumed, so the overlay view's own touch handling
        // still moves its picker.
        mDataBinding.overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        mDataBinding.pickColorCameraIv.setOnClickListener(this);
        mDataBinding.pickColorAlbumIv.setOnClickListener(this);
        mDataBinding.tvCatch.setOnClickListener(this);

        // An empty skin name selects the default track drawables; any other skin selects the night
        // variants.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93);
        } else {
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93_night);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93_night);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.newui_shape_corners_10_d1d1d6_8e8e93_night);
        }
    }

    @Override
    protected void initData() {
        mViewModel.addPresetLiveData.observe(this, itemHSI -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        mViewModel.netErre.observe(this, intger -> {
            // Error code 5 from the view model logs the user out and closes the hosting activity.
            if (intger == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The mode is set before switching so switchCameraOrImage takes its camera branch.
        if (id == R.id.pickColorCameraIv) {
            isShowCameraOrImage = "1";
            switchCameraOrImage();
        } else if (id == R.id.pickColorAlbumIv) {
            // The album button only asks for permissions and shows the source dialog; the mode
            // changes later, once a picture actually comes back.
            openPermissionAlbum();
        } else if (id == R.id.tvCatch) {
            captureCurrentFrame();
        }
    }


    /**
     * Applies isShowCameraOrImage to the icons, the layouts and the camera: "1" starts the camera
     * and shows its layout, "2" stops it and shows the image layout, and any other value changes
     * nothing.
     */
    private void switchCameraOrImage() {
        if (TextUtils.equals(isShowCameraOrImage, "1")) {
            //打开相机--选择照片
            openPermissionCamera();
            mDataBinding.pickColorCameraIv.setImageResource(R.mipmap.newui_pick_camera_se);
            mDataBinding.pickColorAlbumIv.setImageResource(R.mipmap.newui_pick_album_un);
            mDataBinding.pickColorAlbumLayout.setVisibility(View.GONE);
            mDataBinding.pickColorCameraLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(isShowCameraOrImage, "2")) {
            //关闭相机--显示照片
            cameraPause();
            mDataBinding.pickColorCameraIv.setImageResource(R.mipmap.newui_pick_camera_un);
            mDataBinding.pickColorAlbumIv.setImageResource(R.mipmap.newui_pick_album_se);
            mDataBinding.pickColorAlbumLayout.setVisibility(View.VISIBLE);
            mDataBinding.pickColorCameraLayout.setVisibility(View.GONE);
        }
    }

    // 保存最新的帧数据
    private byte[] latestFrameData = null;
    private Uri mImageUri;
    /**
     * frameRotation holds the degrees from the frame's ImageInfo (0, 90, 180 or 270);
     * captureCurrentFrame and screenToImageCoordinates use it to undo the sensor orientation.
     */
    private float frameWidth = 0, frameHeight = 0, frameRotation = 0;

    /**
     * Freezes the newest frame into an upright bitmap on a background thread, then on the UI
     * thread switches to image mode, stops the camera and hands the bitmap to the image picker.
     */
    private void captureCurrentFrame() {
        // Quick reject on the calling thread; the data is checked again under the lock because
        // stopCamera or the analyzer can change it in between.
        if (!isCameraStarted || latestFrameData == null) {
            ToastUitl.showShort("视频流未就绪或没有帧数据");
            return;
        }

        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 捕获当前帧
                    synchronized (PickColorNewVideoOrImageRemoteControlFragment.this) {
                        if (latestFrameData == null || frameWidth == 0 || frameHeight == 0) {
                            ThreadUtil.runOnUIThread(() -> ToastUitl.showShort("帧数据无效"));
                            return;
                        }


                        // 转换为Bitmap
                        Bitmap bitmap = Bitmap.createBitmap(
                                (int) frameWidth,
                                (int) frameHeight,
                                Bitmap.Config.ARGB_8888
                        );
                        // The array has no row padding, so its size equals the bitmap's byte
                        // count, for example 640 x 480 x 4 = 1,228,800 bytes; ARGB_8888 is laid
                        // out as R, G, B, A bytes in memory, matching the RGBA frame.
                        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(latestFrameData));

                        // 处理旋转
                        if (frameRotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(frameRotation);
                            bitmap = Bitmap.createBitmap(
                                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true
                            );
                        }

                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                        ThreadUtil.runOnUIThread(() -> {
                            // The mode is set here directly, because calling switchCameraOrImage
                            // would repeat the layout work; cameraPause then clears
                            // latestFrameData, which is safe because the bitmap already holds its
                            // own copy.
                            isShowCameraOrImage = "2";
                            mDataBinding.pickColorCameraIv.setImageResource(R.mipmap.newui_pick_camera_un);
                            mDataBinding.pickColorAlbumIv.setImageResource(R.mipmap.newui_pick_album_se);
                            mDataBinding.pickColorAlbumLayout.setVisibility(View.VISIBLE);
                            mDataBinding.pickColorCameraLayout.setVisibility(View.GONE);
                            cameraPause();
                            // Passing false keeps the overlay position and the large picker icon,
                            // and sends videoCurrentColor at once.
                            setColorPicker(false, drawable);
                        });

                    }
                } catch (Exception e) {
                    // Any failure, such as a frame buffer smaller than the bitmap, is logged and
                    // shown as a toast instead of ending the background task.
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
        // The flag lets setUserVisibleHint and startCamera know the camera may run;
        // openPermissionCamera still returns early if the camera is already started or the mode is
        // not "1".
        isActivityResumed = true;
        if (isVisible) {
            openPermissionCamera();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists, hence the binding check; when the page
        // becomes visible setDefault re-sends the stored values, and the camera starts only if the
        // fragment is also resumed.
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===拾色器===VisibleHint=======" + isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding != null) {
            setDefault();
            if (isActivityResumed && isVisible) {
                openPermissionCamera();
            } else {
                cameraPause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag before stopping makes a pending startCamera call return instead of
        // binding the camera in the background.
        isActivityResumed = false;
        cameraPause();
    }

    private void cameraPause() {
        // Only a started camera is stopped, so repeated pause calls skip the unbind and frame
        // cleanup.
        if (isCameraStarted) {
            printLog("暂停相机");
            stopCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Permission callbacks, posted camera starts and the analyzer all check this flag, because
        // they can arrive after destruction.
        isDestroyed = true; // 标记Fragment已销毁
        isActivityResumed = false;
        // The analyzer is cleared and the provider unbound before the executor is shut down, so no
        // new frames are queued while it drains.
        stopCamera();

        // 关闭线程池
        if (cameraExecutor != null) {
            try {
                cameraExecutor.shutdown();
                // Running work gets up to 2 seconds to finish before the executor is forced down.
                if (!cameraExecutor.awaitTermination(2, TimeUnit.SECONDS)) {
                    cameraExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that awaitTermination cleared, so the caller can
                // still see it.
                cameraExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Log.e(TAG, "关闭线程池失败", e);
            }
            cameraExecutor = null;
        }
        // Late callbacks check mDataBinding for null after this point instead of touching a
        // destroyed view.
        mDataBinding  =null;
    }

    /**
     * Becomes true only after bindToLifecycle succeeds and false again in stopCamera, so a failed
     * start is retried on the next openPermissionCamera.
     */
    private boolean isCameraStarted = false;
    private ProcessCameraProvider cameraProvider;
    private ImageAnalysis imageAnalyzer;
    private boolean isActivityResumed = false;
    /**
     * Single-thread executor created on the first permission grant; the analyzer runs on it, so
     * frames are processed one at a time.
     */
    private ExecutorService cameraExecutor;
    private boolean isDestroyed = false; // 销毁标志

    /**
     * Requests the camera permission set and starts the camera when it is granted; it returns
     * early when the camera is already running or the page is in image mode.
     */
    private void openPermissionCamera() {
        if (isCameraStarted || !TextUtils.equals(isShowCameraOrImage, "1")) {
            return;
        }

        PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                // The grant can arrive after the fragment was destroyed, in which case no executor
                // is created and the camera is not started.
                if (isDestroyed) return; // 避免销毁后继续执行
                if (cameraExecutor == null) {
                    cameraExecutor = Executors.newSingleThreadExecutor();
                }
                startCamera();
            }

            @Override
            public void onDenied(List<String> deniedList) {
            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(true, false, false, false, false));
    }

    /**
     * Requests a different permission set from the camera path, then shows the dialog for choosing
     * between album and camera.
     */
    private void openPermissionAlbum() {
        PermissionUtils permissionUtils = new PermissionUtils(mContext);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                showSimpleBottomGroup(); //选择相机或者相册
            }

            @Override
            public void onDenied(List<String> deniedList) {
            }
        });
        permissionUtils.setPermission(PermissionConstant.getPermissionList(true, true, false, false, false));
    }

    private void showSimpleBottomGroup() {
        BottomSingleSelectedDialog bottomSingleSelectedDialog = new BottomSingleSelectedDialog(requireActivity());
        bottomSingleSelectedDialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
            @Override
            public void onSingleSelectedIndex(int position) {
                // Positions follow the order the items are added below: 0 is the album entry, 1
                // the camera entry.
                if (position == 0) {
                    //照片
                    openSelectAlbum();
                } else if (position == 1) {
                    //相机
                    openSelectCamera();
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        // The order of these two items sets the indexes the listener above checks.
        ArrayList<BottomSingleSelectedDialog.BottomSingleItemBean> data = new ArrayList<>();
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_12, getString(R.string.text_select_album)));
        data.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_13, getString(R.string.text_select_camera)));
        bottomSingleSelectedDialog.setContent(data);
        bottomSingleSelectedDialog.show();
    }

    /**
     * Opens the library gallery for a single image without a camera tile, loading thumbnails with
     * Glide and compressing through Luban.
     */
    private void openSelectAlbum() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())   //仅图片
                .setImageEngine(GlideEngine.createGlideEngine())         //必选：图片加载引擎
                .setMaxSelectNum(1)                     //选择图片的数量
                .isOriginalSkipCompress(true)           //原图跳过压缩
                .isDisplayCamera(false)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // Luban leaves files under 2048 KB uncompressed; on error the callback
                        // still fires with a null path, so each source gets exactly one answer.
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
                        // Switching to mode "2" stops the camera and shows the image layout; the
                        // work that follows is posted so it runs after that layout is visible.
                        if (!result.isEmpty()) {
                            isShowCameraOrImage = "2";
                            switchCameraOrImage();
                            mDataBinding.pickColorAlbumLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first result is used, matching the single-selection
                                    // limit set above.
                                    Drawable drawable = DrawableUtils.pathToDrawable(requireActivity(), result.get(0).getRealPath());
                                    setColorPicker(true, drawable);
                                    mDataBinding.pickColorAlbumLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Waiting 100 ms after setting the drawable gives the
                                            // picker view time to lay out the new image before the
                                            // colour under its picker is read.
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
     * Same flow as openSelectAlbum, but the image comes from a photo taken through the library's
     * camera screen.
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
                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!result.isEmpty()) {
                            isShowCameraOrImage = "2";
                            switchCameraOrImage();
                            mDataBinding.pickColorAlbumLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    //解析得到Drawable
                                    Drawable drawable = DrawableUtils.pathToDrawable(requireActivity(), result.get(0).getRealPath());
                                    setColorPicker(true, drawable);
                                    mDataBinding.pickColorAlbumLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //获取取色点的颜色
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
     * isOnlySelectImage is true for album and camera photos, which get a 25 dp picker icon and no
     * immediate send. It is false for a captured video frame, which gets a 60 dp icon, keeps the
     * overlay position when the user moved it, and sends videoCurrentColor at once.
     */
    private void setColorPicker(boolean isOnlySelectImage, Drawable drawable) {
        if (isOnlySelectImage) {
            mDataBinding.testImageColorPickerView.setSourceDrawable(drawable, true);
            mDataBinding.testImageColorPickerView.setPickerIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.seek_bar_thumb));
            mDataBinding.testImageColorPickerView.setPickerIconSize(DisplayUtil.dip2px(requireActivity(), 25));
        } else {
            // -1,-1 means the overlay never reported a position, so the image is set the same way
            // as for a photo; otherwise the overlay position is passed first and the flag false is
            // given with the drawable.
            if (videoPickImageX == -1f && videoPickImageY == -1f) {
                mDataBinding.testImageColorPickerView.setSourceDrawable(drawable, true);
            } else {
                mDataBinding.testImageColorPickerView.setPickerXY(videoPickImageX, videoPickImageY);
                mDataBinding.testImageColorPickerView.setSourceDrawable(drawable, false);
            }

            mDataBinding.testImageColorPickerView.setPickerIcon(ContextCompat.getDrawable(requireActivity(), R.mipmap.ic_pick_color));
            mDataBinding.testImageColorPickerView.setPickerIconSize(DisplayUtil.dip2px(requireActivity(), 60));
            // Sends the colour last read from the live stream; the throttle in setCallHsiParams
            // may defer it by up to 200 ms.
            setCallHsiParams(new int[]{Color.alpha(videoCurrentColor), Color.red(videoCurrentColor), Color.green(videoCurrentColor), Color.blue(videoCurrentColor)});
        }
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }


    //当转变模式时，恢复原来的值
    public void setPresetValue(ItemHSI itemHSI) {
        // Casts narrow the preset values to the field types, so hue lives in a short and
        // saturation and intensity in a byte.
        hue = (short) itemHSI.getHUE();
        saturation = (byte) itemHSI.getSAT();
        intensity = (byte) itemHSI.getINT();
        setDefault();
    }

    /**
     * 暂停或者恢复时所设置的默认值
     */
    public void setDefault() {
        if (!DeviceTool4RemoteControlActivity.isSwitch) {
            //当开关没有打开时，去除设置
            return;
        }
        if (DeviceTool4RemoteControlActivity.synch == 1) {
            if (DeviceTool4RemoteControlActivity.fristLoad) {
                DeviceTool4RemoteControlActivity.fristLoad = false;
                return;
            }
        }

        try {

            mDataBinding.seekH.setProgress(hue);
            mDataBinding.seekS.setProgress(saturation);
            mDataBinding.seekI.setProgress(intensity);
            mDataBinding.editH.setText(String.valueOf(hue));
            mDataBinding.editS.setText(String.valueOf(saturation));
            mDataBinding.editI.setText(String.valueOf(intensity));
            // bottomRed stays -1 until a colour has been picked, so the bottom menu is not
            // repainted before then.
            if (bottomRed != -1 && getActivity() != null) {
                ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(bottomRed, bottomGreen, bottomBlue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing pending runs first collapses rapid calls into a single later send.
        handler.removeCallbacks(runnable);
        if (System.currentTimeMillis() - lastTime < 300) {
            handler.postDelayed(runnable, 300);
        } else {
            runnable.run();
        }
    }

    /**
     * Builds the HSI item, serialises it with Gson as the command value and sends it as "hsi" to
     * the group or device id held by the activity. Nothing is sent while the page is hidden.
     * Stamping lastUpTime here also restarts the 200 ms pick window in setCallHsiParams.
     */
    private void custom() {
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
        RemoteControlCommandBean remoteControlCommandBean = new RemoteControlCommandBean();
        // The node type is derived from the same id used as the target, so group and device
        // targets are told apart by DeviceControlUtil.
        remoteControlCommandBean.type = DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
        remoteControlCommandBean.groupOrDeviceId = DeviceTool4RemoteControlActivity.groupId;
        remoteControlCommandBean.groupOrDeviceName = DeviceTool4RemoteControlActivity.groupName;
        remoteControlCommandBean.command = "hsi";
        remoteControlCommandBean.value = new Gson().toJson(itemHSI4Preset);
        lastUpTime = System.currentTimeMillis();
        printLog("远程控制-hsi_2>" + remoteControlCommandBean);
        MeshApp.getInstance().getRemoteControlManager().sendCommand("CameraPicker", remoteControlCommandBean);

    }

    private void setListeners() {
        // Remembers where the overlay picker sits so a captured frame can open with the picker at
        // the same spot.
        mDataBinding.overlayView.setOnPositionChangeListener(new ColorPickerOverlayView.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(float x, float y) {
                videoPickImageX = x;
                videoPickImageY = y;
            }
        });
        mDataBinding.testImageColorPickerView.setOnColorPickListener(new ImageColorPickerView.OnColorPickListener() {
            @Override
            public void onColorPicked(int color, int x, int y) {
                // 颜色选择回调
                printLog("回调一次");
                // Colours picked on the still image go through the same throttled path as those
                // from the stream.
                setCallHsiParams(new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)});
            }
        });


        mDataBinding.seekI.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Programmatic setProgress calls, such as those in setDefault or the text watcher,
                // are ignored here, which keeps the bar and the text field from updating each
                // other in a loop.
                if (isFromUser) {
                    // The float value is truncated, so 57.8 becomes intensity 57; setting the text
                    // then runs afterTextChanged, which schedules the send.
                    intensity = (byte) leftValue;
                    mDataBinding.editI.setText(String.valueOf(intensity));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Cancels a pending send when the drag starts within 200 ms of lastDownTime.
                long moveTime = System.currentTimeMillis() - lastDownTime;
                if (moveTime < 200) {
                    if (runnable != null)
                        handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                printLog("停止滑动");
                //防止间隔过大(手机卡顿)设置多次发送
                handler.removeCallbacks(runnable);
                // The final value is sent at once and again at 300 and 600 ms, so three identical
                // commands go out for one release.
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(PickColorNewVideoOrImageRemoteControlFragment.this, mDataBinding.seekI, "-I滑动条", false);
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
                // An empty field gets "0" appended, and a leading zero like "05" loses its first
                // character; both edits run this watcher again with the corrected text, which is
                // why they return.
                String str = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    s.append("0");
                    return;
                }
                if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                    return;
                }
                int value = Integer.parseInt(str);
                if (value > 100) {
                    intensity = 100;
                    // setText re-runs this watcher with "100", which takes the else branch and
                    // stores 100 again.
                    mDataBinding.editI.setText("100");
                } else {
                    intensity = (byte) value;
                }


                try {
                    mDataBinding.seekI.setProgress(intensity);
                    // Keeps the caret at the end after the text was replaced or corrected.
                    mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The swatch uses hue and saturation scaled from percent to a fraction, with
                // brightness fixed at 1, so intensity changes do not change its colour; saturation
                // 50 becomes 0.5.
                int[] color = ColorUtil.hsb2rgb(hue, (float) saturation / 100, 1);
                mDataBinding.roundedRectView.setColor(Color.rgb(color[0], color[1], color[2]));
                handler.removeCallbacks(runnable);
                // Same 300 ms debounce as setDefault: a send within 300 ms of the last one is
                // deferred, otherwise it runs now.
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // Gaining focus puts the caret at the end; losing it fills an empty field with "0" and
        // sends the current values.
        mDataBinding.editI.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editI.getText().toString().trim())) {
                    mDataBinding.editI.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editI.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME send action triggers a send; returning false lets the editor's default
            // action handling run too.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
            return false;
        });

        mDataBinding.editI.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are only tracked on press; returning false lets the field take focus and
                // place the caret as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v.getId() == R.id.edit_i) {
                        TrackTools.CustromTrackViewOnClick(PickColorNewVideoOrImageRemoteControlFragment.this, mDataBinding.editI, "-I数值", false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 分别调用api，设置r,g,b
     **/
    private int bottomRed = -1;
    private int bottomGreen = -1;
    private int bottomBlue = -1;
    private int imgColor = -1;
    /**
     * Newest colour waiting for the current 200 ms window to end; a newer pick overwrites it, so
     * only the latest is sent.
     */
    private int[] pendingPickColor;
    /**
     * Takes and clears the pending colour before re-entering setCallHsiParams, and skips it once
     * the view binding is gone.
     */
    private final Runnable pendingPickRunnable = () -> {
        int[] c = pendingPickColor;
        pendingPickColor = null;
        if (c != null && mDataBinding != null) {
            setCallHsiParams(c);
        }
    };

    /**
     * Converts a picked ARGB colour to hue and saturation, updates the UI and sends the command.
     * Calls within 200 ms of the last send are deferred to the end of that window, keeping only
     * the latest colour. custom() also stamps lastUpTime, so each send starts a new 200 ms window.
     */
    private void setCallHsiParams(int[] color) {
        // Example: lastUpTime 1000 and now 1120 give elapsed 120, so the colour is stored and
        // retried after 80 ms; at 1250 elapsed is 250 and it is applied at once.
        long elapsed = System.currentTimeMillis() - lastUpTime;
        if (elapsed < 200) {
            pendingPickColor = color;
            handler.removeCallbacks(pendingPickRunnable);
            handler.postDelayed(pendingPickRunnable, 200 - elapsed);
            return;
        }
        // An immediate apply cancels any deferred pick, so an older colour cannot overwrite this
        // one later.
        handler.removeCallbacks(pendingPickRunnable);
        pendingPickColor = null;
        lastUpTime = System.currentTimeMillis();
        // Alpha only tints the preview swatch; the command carries hue, saturation and the user's
        // intensity.
        int alpha = color[0];
        bottomRed = color[1];
        bottomGreen = color[2];
        bottomBlue = color[3];
        LogUtils.log(LogUtils.Type.D, "setCallHsiParams", "bottomRed: " + bottomRed + "-bottomGreen:" + bottomGreen + "-bottomBlue:" + bottomBlue);
        // Index 0 of the result is used as hue and index 1 as saturation; the brightness it
        // returns is not used, so intensity stays whatever the user set.
        int[] hsi = ColorUtil.rgb2hsb(bottomRed, bottomGreen, bottomBlue);
        //Rendering pop-up and bottom navigation background
        if (getActivity() != null) {
            ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(bottomRed, bottomGreen, bottomBlue);
        }

        hue = (short) hsi[0];
        saturation = (byte) hsi[1];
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
        mDataBinding.roundedRectView.setColor(Color.argb(alpha, bottomRed, bottomGreen, bottomBlue));
        printLog("色彩选择-写入1-r:" + bottomRed + "-g:" + bottomGreen + "-b:" + bottomBlue);
        // Sends now, then again at 300 and 600 ms; custom() restamps lastUpTime on each run, so
        // picks arriving during that time are deferred.
        handler.removeCallbacks(runnable);
        runnable.run();
        handler.postDelayed(runnable, 300);
        handler.postDelayed(runnable, 600);
    }

    /**
     * Starts the camera only when resumed, not already started and with a view binding present;
     * the actual start is posted to the preview view so it runs after the view is laid out and
     * attached.
     */
    private void startCamera() {
        // 仅在前台时启动相机
        if (!isActivityResumed) {
            printLog("Activity不在前台，延迟启动相机");
            return;
        }
        if (isCameraStarted && cameraProvider != null) {
            printLog("相机已经启动");
            return;
        }

        if (mDataBinding == null || mDataBinding.previewView == null) {
            printLog("预览视图未初始化");
            return;
        }
        printLog("开启相机预览");
        mDataBinding.previewView.post(new Runnable() {
            @Override
            public void run() {
                // 确保Fragment未销毁且视图存在
                if (isDestroyed || mDataBinding == null || mDataBinding.previewView == null) {
                    return;
                }

                try {
                    int rotation = 0;
                    // 检查Display对象是否可用
                    if (mDataBinding.previewView.getDisplay() != null) {
                        rotation = mDataBinding.previewView.getDisplay().getRotation();
                    } else {
                        // 如果Display为null，使用默认Display的旋转值
                        rotation = requireActivity().getWindowManager().getDefaultDisplay().getRotation();
                        printLog("使用默认display获取旋转角度");
                    }
                    startCameraInternal(rotation);
                } catch (Exception e) {
                    printLog("获取显示方向失败: " + e.getMessage());
                    // 使用默认旋转值
                    startCameraInternal(0);
                }
            }
        });
    }


    /**
     * Fetches the camera provider asynchronously; the listener runs on the main executor, so
     * binding and all view access happen on the UI thread.
     */
    private void startCameraInternal(int rotation) {
        // 检查Fragment是否已销毁
        if (isDestroyed || mDataBinding == null || mDataBinding.previewView == null) {
            return;
        }

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(mContext);

        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                if (cameraProvider == null) {
                    ToastUitl.showShort("相机服务不可用");
                    return;
                }

                // 设置预览视图的缩放类型
                mDataBinding.previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);


                // 配置摄像头选择器 - 使用后置摄像头获取图像数据
                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();

                // 配置预览
                Preview preview = new Preview.Builder()
                        .setTargetRotation(rotation)
                        .build();

                preview.setSurfaceProvider(mDataBinding.previewView.getSurfaceProvider());
                // 配置图像分析 - 用于获取视频数据
                imageAnalyzer = new ImageAnalysis.Builder()
                        .setTargetRotation(rotation)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                        .build();

                // 设置图像分析回调
                imageAnalyzer.setAnalyzer(cameraExecutor, new CameraAnalysisCallback(this));

                // 解绑所有用例并重新绑定
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageAnalyzer
                );

                // Reached only after a successful bind; any exception below leaves the flag false,
                // so a later call tries again.
                isCameraStarted = true;
                printLog("相机配置:\n" +
                        "  目标旋转: " + rotation + "\n" +
                        "  摄像头: 后置\n" +
                        "  预览模式: FILL_CENTER");

            } catch (ExecutionException | InterruptedException e) {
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
     * Clears the analyzer before unbinding so no further frames arrive, then resets the frame data
     * under the lock so capture and colour reads see no frame until the camera restarts.
     */
    private void stopCamera() {
        printLog("停止相机");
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

            // 清理保存的帧数据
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
     * Static nested class holding the fragment through a WeakReference, so the camera pipeline
     * does not keep a destroyed fragment alive. Every ImageProxy must be closed for ImageAnalysis
     * to deliver the next one, so the image is closed here when the fragment is gone.
     */
    private static class CameraAnalysisCallback implements ImageAnalysis.Analyzer {
        private final WeakReference<PickColorNewVideoOrImageRemoteControlFragment> activityWeakRef;

        CameraAnalysisCallback(PickColorNewVideoOrImageRemoteControlFragment activity) {
            this.activityWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void analyze(@NonNull ImageProxy image) {
            PickColorNewVideoOrImageRemoteControlFragment activity = activityWeakRef.get();
            if (activity != null) {
                activity.processFrame(image);
            } else {
                image.close();
            }
        }
    }

    /**
     * Copies plane 0 of the frame into latestFrameData without row padding, records size and
     * rotation, and, when the overlay picker is visible, asks the UI thread to read the colour
     * under it.
     */
    private void processFrame(ImageProxy imageProxy) {
        if (isDestroyed) {
            imageProxy.close(); // 确保销毁后关闭ImageProxy
            return;
        }

        try {
            // 获取图像数据
            ImageProxy.PlaneProxy plane = imageProxy.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int width = imageProxy.getWidth();
            int height = imageProxy.getHeight();
            // Example: width 640 with rowStride 2624 gives rowBytes 2560, so the 64 padding bytes
            // at the end of each row are skipped and a 480-row frame needs 1,228,800 bytes.
            int rowBytes = width * 4;
            // Row offsets are counted from the buffer's starting position, which need not be 0.
            int start = buffer.position();

            // 复用字节数组
            synchronized (this) {
                // The byte array is reused while the frame size stays the same and reallocated
                // only when the frame size changes. Rows are copied without their padding.
                if (latestFrameData == null || latestFrameData.length != rowBytes * height) {
                    latestFrameData = new byte[rowBytes * height];
                }
                for (int row = 0; row < height; row++) {
                    buffer.position(start + row * rowStride);
                    buffer.get(latestFrameData, row * rowBytes, rowBytes);
                }
                frameWidth = width;
                frameHeight = height;
                // The rotation is stored so the capture and the coordinate mapping can undo the
                // sensor orientation.
                frameRotation = imageProxy.getImageInfo().getRotationDegrees();
            }

            // 只有在悬浮窗可见时才更新颜色
            if (!isDestroyed && mDataBinding != null && mDataBinding.overlayView.isPickerVisible()) {
                requireActivity().runOnUiThread(() -> {
                    if (!isDestroyed && mDataBinding != null) {
                        float[] pickerPosition = mDataBinding.overlayView.getPickerPosition();
                        getColorAtPoint(pickerPosition[0], pickerPosition[1]);
                    }
                });
            }

        } catch (Exception e) {
            Log.e(TAG, "Frame processing error", e);
        } finally {
            // Closing in finally releases the frame on every path, including after an exception.
            imageProxy.close();
        }
    }


    /**
     * Reads one RGBA pixel of the newest frame under the lock: the touch point is mapped to frame
     * coordinates, bounds-checked, turned into a byte index and passed to updateColorInfo.
     */
    private void getColorAtPoint(float screenX, float screenY) {
        if (isDestroyed || mDataBinding == null) {
            return;
        }

        synchronized (this) {
            if (latestFrameData == null || frameWidth == 0 || frameHeight == 0) {
                printLog("帧数据未就绪");
                return;
            }

            try {
                // 坐标转换
                float[] imageCoords = screenToImageCoordinates(screenX, screenY);
                if (imageCoords[0] < 0) {
                    ToastUitl.showShort("out of range");
                    return;
                }

                // Rounding picks the nearest pixel, for example 319.6 becomes 320.
                int imageX = Math.round(imageCoords[0]);
                int imageY = Math.round(imageCoords[1]);

                // 边界检查
                if (imageX < 0 || imageX >= frameWidth || imageY < 0 || imageY >= frameHeight) {
                    printLog("坐标超出图像范围");
                    return;
                }

                // 计算像素索引
                int pixelIndex = (int) (((imageY * frameWidth) + imageX) * 4);

                // 检查索引是否有效
                if (pixelIndex + 3 >= latestFrameData.length) {
                    printLog("索引超出范围: " + pixelIndex);
                    return;
                }

                // 从RGBA数据中提取颜色值
                int r = latestFrameData[pixelIndex] & 0xFF;
                int g = latestFrameData[pixelIndex + 1] & 0xFF;
                int b = latestFrameData[pixelIndex + 2] & 0xFF;
                int a = latestFrameData[pixelIndex + 3] & 0xFF;

                // 详细的日志输出
                printLog("=== 开始获取颜色 ===\n" +
                        "屏幕坐标: (" + screenX + ", " + screenY + ")\n" +
                        "图像尺寸: " + frameWidth + "x" + frameHeight + ", 旋转: " + frameRotation + "°\n" +
                        "图像坐标: (" + imageX + ", " + imageY + ")\n" +
                        "获取的颜色: R=" + r + ", G=" + g + ", B=" + b + ", A=" + a + "\n" +
                        "=== 结束获取颜色 ===");

                updateColorInfo(r, g, b, a, (int) screenX, (int) screenY);

            } catch (Exception e) {
                printLog("获取颜色出错: " + e.getMessage());
            }
        }
    }

    /**
     * Inverts what FILL_CENTER and the frame rotation did, turning a point in the preview view
     * into frame pixel coordinates. Example: view 1080 x 2160 and frame 640 x 480 at 90 degrees
     * give a 480 x 640 upright image scaled to 1620 x 2160 with offsetX -270; the touch (540,
     * 1080) maps to relative (0.5, 0.5), upright (240, 320) and frame pixel (320, 240).
     */
    private float[] screenToImageCoordinates(float screenX, float screenY) {
        if (mDataBinding == null || mDataBinding.previewView == null) {
            // Without a laid-out view the result falls back to frame pixel 0,0.
            return new float[]{0, 0};
        }

        // 获取显示信息
        int displayWidth = mDataBinding.previewView.getWidth();
        int displayHeight = mDataBinding.previewView.getHeight();

        if (displayWidth == 0 || displayHeight == 0) {
            printLog("预览视图尺寸为0");
            return new float[]{0, 0};
        }

        // 获取图像尺寸和旋转信息
        float imageWidth = frameWidth;
        float imageHeight = frameHeight;

        // 详细的设备信息日志
        printLog("设备信息:\n" +
                "  预览尺寸: " + displayWidth + "x" + displayHeight + "\n" +
                "  图像尺寸: " + imageWidth + "x" + imageHeight + "\n" +
                "  旋转角度: " + frameRotation + "°\n" +
                "  屏幕密度: " + getResources().getDisplayMetrics().density);

        // 计算显示图像的宽高 - 处理旋转
        float displayImageWidth, displayImageHeight;
        // At 90 or 270 degrees the frame is shown sideways, so its width and height trade places
        // on screen.
        boolean isRotated = (frameRotation == 90 || frameRotation == 270);

        if (isRotated) {
            // 如果旋转了90度或270度，宽高交换
            displayImageWidth = imageHeight;
            displayImageHeight = imageWidth;
        } else {
            // 不旋转或旋转180度
            displayImageWidth = imageWidth;
            displayImageHeight = imageHeight;
        }

        // 按FILL_CENTER计算显示区域尺寸和偏移（超出预览的部分被裁剪）
        float aspectRatio = displayImageWidth / displayImageHeight;
        int scaledWidth, scaledHeight, offsetX, offsetY;
        // An image wider in ratio than the view is scaled to the view's height and cropped at the
        // sides, giving a negative offsetX; otherwise it is scaled to the width and cropped at top
        // and bottom.
        if (aspectRatio > (float) displayWidth / displayHeight) {
            scaledWidth = (int) (displayHeight * aspectRatio);
            scaledHeight = displayHeight;
            offsetX = (displayWidth - scaledWidth) / 2;
            offsetY = 0;
        } else {
            scaledWidth = displayWidth;
            scaledHeight = (int) (displayWidth / aspectRatio);
            offsetX = 0;
            offsetY = (displayHeight - scaledHeight) / 2;
        }

        // 将屏幕坐标转换为相对于显示区域的坐标
        float relativeX = (screenX - offsetX) / scaledWidth;
        float relativeY = (screenY - offsetY) / scaledHeight;


        // 限制在[0,1]范围内
        relativeX = Math.max(0, Math.min(1, relativeX));
        relativeY = Math.max(0, Math.min(1, relativeY));

        // 显示图像中的坐标
        float displayX = relativeX * displayImageWidth;
        float displayY = relativeY * displayImageHeight;

        // 根据旋转角度转换到原始图像坐标系
        float imageX, imageY;

        // The rotation is cast to int for the switch; any value other than the four handled ones
        // is treated as no rotation.
        switch ((int) frameRotation) {
            case 0:
                imageX = displayX;
                imageY = displayY;
                break;
            case 90:
                imageX = displayY;
                imageY = displayImageWidth - displayX;
                break;
            case 180:
                imageX = displayImageWidth - displayX;
                imageY = displayImageHeight - displayY;
                break;
            case 270:
                imageX = displayImageHeight - displayY;
                imageY = displayX;
                break;
            default:
                imageX = displayX;
                imageY = displayY;
                break;
        }


        // 最终边界检查
        imageX = Math.max(0, Math.min(frameWidth - 1, imageX));
        imageY = Math.max(0, Math.min(frameHeight - 1, imageY));

        printLog("坐标转换详情:\n" +
                "  屏幕坐标: (" + screenX + ", " + screenY + ")\n" +
                "  显示图像尺寸: " + displayImageWidth + "x" + displayImageHeight + " (宽高交换: " + isRotated + ")\n" +
                "  显示区域: " + scaledWidth + "x" + scaledHeight + ", 偏移: (" + offsetX + ", " + offsetY + ")\n" +
                "  相对坐标: (" + relativeX + ", " + relativeY + ")\n" +
                "  显示图像坐标: (" + displayX + ", " + displayY + ")\n" +
                "  原始图像坐标: (" + imageX + ", " + imageY + ")");

        return new float[]{imageX, imageY};
    }

    /**
     * Records the live colour in videoCurrentColor and refreshes the H and S fields, bars and
     * swatch; it sends nothing, because live-stream colours are sent only when a frame is captured
     * and setColorPicker passes them on.
     */
    private void updateColorInfo(int red, int green, int blue, int alpha, int x, int y) {
        if (isDestroyed || mDataBinding == null) {
            return;
        }

        videoCurrentColor = Color.argb(alpha, red, green, blue);
        int[] hsi = ColorUtil.rgb2hsb(red, green, blue);

        short newHue = (short) hsi[0];
        // The byte cast matches the saturation field, whose value the command sends.
        byte newSaturation = (byte) hsi[1];

        try {
            // 更新UI组件
            mDataBinding.editH.setText(String.valueOf(newHue));
            mDataBinding.editS.setText(String.valueOf(newSaturation));
            mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
            mDataBinding.seekH.setProgress(newHue);
            mDataBinding.seekS.setProgress(newSaturation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 更新颜色显示
        mDataBinding.roundedRectView.setColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * Routes every debug message in this fragment through one log tag.
     */
    private void printLog(String log) {
        LogUtils.log(LogUtils.Type.D, "Test->", log);
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
