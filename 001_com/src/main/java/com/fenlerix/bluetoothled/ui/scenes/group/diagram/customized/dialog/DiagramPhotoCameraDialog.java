/*
 * Offers a choice between picking images from the gallery and taking a photo. Both paths are
 * driven by PictureSelector with Luban compression, and they hand the resulting LocalMedia list to
 * the registered OnClickListener before dismissing. The host activity's orientation lock is
 * applied again before the picker launches and again when it returns or is cancelled. Cancelling
 * inside the picker leaves this dialog open; only the cancel button or a delivered result closes
 * it.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.DialogDiagramPhotoCameraLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;
import com.fenlerix.bluetoothled.view.GlideEngine;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 相册相机选择图片弹窗
 */
public class DiagramPhotoCameraDialog extends BaseDiagramDialog implements View.OnClickListener {
    private DialogDiagramPhotoCameraLayoutBinding binding;
    /**
     * Upper limit for gallery selection, 1 unless another value is passed to the second
     * constructor; the camera path does not use it.
     */
    private int maxSelectNum = 1;
    /**
     * Receives the cancel and result callbacks; if it stays null, results go nowhere but the
     * dialog still closes.
     */
    public OnClickListener onClickListener;

    public DiagramPhotoCameraDialog(@NonNull Context context) {
        super(context);
    }

    public DiagramPhotoCameraDialog(@NonNull Context context, int maxSelectNum) {
        super(context);
        this.maxSelectNum = maxSelectNum;
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramPhotoCameraLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initClick();
    }

    @Override
    protected void refreshView() {
    }

    private void initClick() {
        binding.dialogDiagramPhotoLayout.setOnClickListener(this);
        binding.dialogDiagramCameraLayout.setOnClickListener(this);
        binding.dialogDiagramPhotoCameraCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each source button launches its picker without closing this dialog; the dialog closes
        // only in the result callback.
        if (id == R.id.dialogDiagramPhotoLayout) {
            //打开图库
            openSelectAlbum();
        } else if (id == R.id.dialogDiagramCameraLayout) {
            //打开相机
            openSelectCamera();
        } else if (id == R.id.dialogDiagramPhotoCameraCancelTv) {
            // onCancelClick fires before dismiss, so the caller hears of it while the dialog is
            // still showing.
            if (onClickListener != null) {
                onClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    private void openSelectAlbum() {
        lockHostOrientation();
        // Gallery mode shows images only, loads thumbnails through Glide, hides the camera tile
        // and skips compression when the original image is chosen.
        PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxSelectNum)
                .isOriginalSkipCompress(true)
                .isDisplayCamera(false)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // Luban compresses the chosen files, leaves those under the 2048 threshold
                        // untouched, and reports each file back to the selector keyed by its
                        // source.
                        Luban.with(context)
                                .load(source)
                                .ignoreBy(2048)
                                .setCompressListener(new OnNewCompressListener() {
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
                                        // On failure the source is reported with a null path, so
                                        // the selector still gets a callback for that file.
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
                        //相册回调
                        lockHostOrientation();
                        // The full result list is passed through unchanged, so several entries may
                        // arrive when maxSelectNum is above 1.
                        if (onClickListener != null) {
                            onClickListener.onSelectPhotoCameraPath(result);
                        }
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only restores the lock; the dialog stays visible for another
                        // choice.
                        lockHostOrientation();
                    }
                });
    }

    private void openSelectCamera() {
        lockHostOrientation();
        // Camera mode sets no image engine and no selection limit, and it uses the same Luban
        // compression as the gallery.
        PictureSelector.create(mContext)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context)
                                .load(source)
                                .ignoreBy(2048)
                                .setCompressListener(new OnNewCompressListener() {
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
                    // Follows the same flow as the gallery result: restore the lock, forward the
                    // list, then dismiss.
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //相机回调
                        lockHostOrientation();
                        if (onClickListener != null) {
                            onClickListener.onSelectPhotoCameraPath(result);
                        }
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        lockHostOrientation();
                    }
                });
    }

    /**
     * Only a host that is a BaseMvvmActivity gets the lock; with any other context this does
     * nothing.
     */
    private void lockHostOrientation() {
        if (mContext instanceof BaseMvvmActivity) {
            ((BaseMvvmActivity) mContext).applyScreenOrientationLock();
        }
    }

    /**
     * 设置点击监听
     *
     * @param onClickListener 弹窗回调
     * @return dialog的全局设定对象
     */
    public DiagramPhotoCameraDialog setOnClickListener(OnClickListener onClickListener) {
        // Returns this so that the setter can be chained.
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnClickListener {
        void onCancelClick();

        void onSelectPhotoCameraPath(ArrayList<LocalMedia> result);
    }
}
