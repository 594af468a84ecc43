/*
 * Lets the user choose a hue, saturation and intensity for the group or device whose id and name
 * sit in static fields on DeviceTool4RemoteControlActivity, and sends the choice as an "hsi"
 * remote-control command. Values come from three sources: a color picker whose palette can be
 * replaced by a gallery or camera image, three edit texts, and seek bars. The seek bars and the
 * picker write into the edit texts, whose watchers hold the clamping rules and start a send. Every
 * value change ends in the same throttled runnable, which saves the values under pick_h, pick_s
 * and pick_i and sends only while the fragment is visible. setDefault restores the saved values
 * when the fragment becomes visible or a preset is applied.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.OnClick;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.databinding.FragmentPickColorZBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.view.ParameterDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.db.SwatchesUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import skin.support.utils.SkinPreference;

public class PickColor4RemoteControlFragment extends BaseMvvmFragment<FragmentPickColorZBinding, HSIFViewModel> {
    private static final String TAG = "PickColor4RemoteControlFragment";

    /**
     * ARGB of the last color the user picked on the wheel; it stays 0 until then, and setRename
     * refuses to save a swatch while it is 0.
     */
    private int color;
    /**
     * Current values shared by every listener and serialized by setHSL; the edit-text watchers cap
     * hue at 360 and saturation and intensity at 100, and 100 still fits in a byte.
     */
    private short hue;
    private byte saturation;
    /**
     * Intensity starts at 1, and initView shows it on the bar and edit text before any saved value
     * is read.
     */
    private byte intensity = 1;
    /**
     * Passed to the parameter dialog only; nothing in this class changes it from 1.
     */
    private short lum = 1;
    /**
     * Set from setUserVisibleHint; while it is false the runnable still saves values, but custom
     * drops the send.
     */
    private boolean isVisible;//是否显示
    /**
     * Reused for every send, so the command JSON carries any other fields a preset set; setHSL
     * creates an empty one on the first send if no preset was applied.
     */
    private ItemHSI itemHSI4Preset;
    private String devTypeFunctionId;

    /**
     * Created in initView; setDefault checks it for null before scheduling a send.
     */
    private Handler handler;
    /**
     * Time the runnable last ran; every trigger compares it with now to throttle sends. Example: a
     * run at t=1000 ms and an edit at t=1150 give 150 < 300, so the run is posted for 1450; a
     * further edit at 1200 removes that post and reposts for 1500, so a burst ends in one send.
     */
    private long lastTime = 0;
    /**
     * Saves the current values before sending so setDefault can restore them later, even when
     * custom skips the send.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        EasySP.init(getActivity()).putInt("pick_h", hue);
        EasySP.init(getActivity()).putInt("pick_s", saturation);
        EasySP.init(getActivity()).putInt("pick_i", intensity);
        custom();
    };
    /**
     * Copy of the third flag from the last picker callback; when true, the edit-text watchers move
     * the picker to match typed values, and picker events within 200 ms of lastUpTime are ignored.
     */
    private boolean isEditChange;
    /**
     * Set on each accepted picker event and on each send; the picker's 200 ms guard measures from
     * it.
     */
    private long lastUpTime;
    private long lastDownTime;

    private RxPermissions rxPermissions;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_pick_color_z;
    }

    @Override
    protected void initView() {
        // new Handler() binds to the looper of the calling thread, so posted sends run on the
        // thread that ran initView.
        handler = new Handler();
        // Without arguments devTypeFunctionId stays null.
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        // Hue and saturation bars are display-only and move from the picker or the edit texts;
        // only the intensity bar stays draggable.
        mDataBinding.seekH.setEnabled(false);
        mDataBinding.seekS.setEnabled(false);

        rxPermissions = new RxPermissions(getActivity());


        Log.e(TAG, SkinPreference.getInstance().getSkinName());
        // An empty skin name selects the default drawables; any other skin gets the night variants
        // for the intensity fill and for all three track backgrounds.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }

        // These run before setListeners, so showing the starting intensity does not start a send.
        mDataBinding.seekI.setProgress(intensity);
        mDataBinding.editI.setText(String.valueOf(intensity));
        // The listeners use handler, which is why it is created at the top of this method.
        setListeners();

    }

    @Override
    protected void initData() {

        // A saved preset only shows a toast; the returned bean is not used.
        mViewModel.addPresetLiveData.observe(this, swatchesBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });

        mViewModel.netErre.observe(this, integer -> {
            // error code 5: clear the stored login and return to the login screen
            if (integer == 5) {
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");
                startActivity(LoginActivity.class);
                // Finishing the host after starting login leaves the login screen without this
                // screen beneath it in the back stack.
                requireActivity().finish();
            }
        });

    }


    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @OnClick({R.id.fp_most, R.id.fp_picture, R.id.fp_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fp_most:
                setParameter();
                break;
            case R.id.fp_picture:
                // Asks for storage and camera permissions, then opens the system image picker,
                // whose result arrives in onActivityResult under request code 1000.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(granted -> invokepics());
                break;
            case R.id.fp_photo:
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(granted -> {
                    // Opens the library gallery for a single image with the Glide engine; the
                    // chosen file replaces the picker's palette, so later picks read colors from
                    // that image.
                    PictureSelector.create(this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(1)
                            .isOriginalSkipCompress(true)//原图不压缩
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    Log.e("TAG", "onResult: " + "=====拍照========" + result.size());
                                    if (result.size() > 0) {
                                        LocalMedia media = result.get(0);
                                        Log.e("TAG", "文件名: " + "======" + media.getFileName());
                                        Log.e("TAG", "是否压缩:" + "======" + media.isCompressed());
                                        Log.e("TAG", "压缩:" + "======" + media.getCompressPath());
                                        Log.e("TAG", "原图:" + "======" + media.getPath());
                                        Log.e("TAG", "绝对路径:" + "======" + media.getRealPath());
                                        Log.e("TAG", "是否裁剪:" + "======" + media.isCut());
                                        Log.e("TAG", "裁剪:" + "======" + media.getCutPath());
                                        Log.e("TAG", "是否开启原图:" + "======" + media.isOriginal());
                                        Log.e("TAG", "原图路径:" + "======" + media.getOriginalPath());
                                        Log.e("TAG", "宽高: " + "======" + media.getWidth() + "x" + media.getHeight());
                                        Log.e("TAG", "Size: " + "======" + media.getSize());
                                        // A compressed copy is decoded as is; otherwise the file
                                        // at its real path is decoded with inSampleSize 2, halving
                                        // width and height, so a 4000x3000 photo becomes a
                                        // 2000x1500 bitmap.
                                        if (media.getCompressPath() != null) {
                                            //压缩图
                                            try {
                                                Bitmap bitmap = BitmapFactory.decodeFile(media.getCompressPath());
                                                BitmapDrawable drawable = new BitmapDrawable(requireActivity().getResources(), bitmap);
                                                mDataBinding.colorPickerView.setPaletteDrawable(drawable);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                options.inSampleSize = 2;
                                                Bitmap bitmap = BitmapFactory.decodeFile(media.getRealPath(), options);

                                                BitmapDrawable drawable = new BitmapDrawable(requireActivity().getResources(), bitmap);
                                                mDataBinding.colorPickerView.setPaletteDrawable(drawable);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    }

                                }

                                // Cancelling leaves the current palette in place.
                                @Override
                                public void onCancel() {

                                }
                            });

                });
                break;
        }
    }

    /**
     * Keeps the preset so later sends reuse and update it, stamps it with the current time, and
     * copies its values into the fields and the saved values that setDefault reads.
     */
    public void setPresetValue(ItemHSI itemHSI) {
        // The timestamp goes into the serialized command; setHSL restamps it on each send.
        itemHSI4Preset = itemHSI;
        itemHSI4Preset.setTime(System.currentTimeMillis());

        // The values go through the saved keys because setDefault reads them back from storage,
        // clamps them and updates the bars and edit texts.
        hue = (short) itemHSI.getHUE();
        saturation = (byte) itemHSI.getSAT();
        intensity = (byte)itemHSI.getINT();
        EasySP.init(getActivity()).putInt("pick_h", hue);
        EasySP.init(getActivity()).putInt("pick_s", saturation);
        EasySP.init(getActivity()).putInt("pick_i", intensity);
        // setDefault returns early while the remote-control switch is off, so the preset is then
        // stored but neither shown nor sent.
        setDefault();
    }


    public void setDefault() {
        // Everything below runs inside one try whose catch ignores all exceptions, so a call that
        // fails partway leaves the values partly applied and sends nothing.
        try {
            // Nothing is restored or sent while the static switch flag on
            // DeviceTool4RemoteControlActivity is false.
            if (!DeviceTool4RemoteControlActivity.isSwitch) {
                return;
            }
            // With synch at 1, the first call after fristLoad is set is consumed here: the flag is
            // cleared and nothing is restored.
            if (DevicesToolActivity.synch == 1 && DevicesToolActivity.fristLoad) {
                DevicesToolActivity.fristLoad = false;
                return;
            }

            // Defaults 0, 0 and 1 apply when nothing is saved yet. Only upper limits are applied:
            // a stored hue of 400 becomes 360, and saturation or intensity above 100 becomes 100.
            int h = EasySP.init(getActivity()).getInt("pick_h", 0);
            int s = EasySP.init(getActivity()).getInt("pick_s", 0);
            int i = EasySP.init(getActivity()).getInt("pick_i", 1);
            s = s > 100 ? 100 : s;
            i = i > 100 ? 100 : i;
            h = h > 360 ? 360 : h;
            hue = (short) h;
            saturation = (byte) s;
            intensity = (byte) i;
            mDataBinding.seekH.setProgress(hue);
            mDataBinding.seekS.setProgress(saturation);
            mDataBinding.seekI.setProgress(intensity);

            // Setting the edit texts runs their watchers, which schedule sends through the same
            // throttle; the block below then schedules once more with the final values.
            mDataBinding.editH.setText(String.valueOf(hue));
            mDataBinding.editS.setText(String.valueOf(saturation));
            mDataBinding.editI.setText(String.valueOf(intensity));

            if (handler != null) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "===拾色器===VisibleHint=======" + isVisibleToUser);
        // Visibility both gates sending in custom and triggers a restore, so showing this page
        // reapplies the saved values; when hidden, setDefault still runs but custom skips the
        // send.
        this.isVisible = isVisibleToUser;
        setDefault();
    }

    private void setParameter() {

        // Shows the current values in the parameter dialog; the positive click only dismisses it,
        // so values chosen there are not applied to this fragment.
        ParameterDialog parameterDialog = new ParameterDialog(getActivity());
        parameterDialog.setParameter(lum, hue, saturation, intensity);
        parameterDialog.setOnClickBottomListener(new ParameterDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(short lum, short hue, byte saturation, byte intensity) {
                parameterDialog.dismiss();
            }
        }).show();
    }

    /**
     * Asks for a name and stores the last picked color as a swatch. An empty name shows a toast
     * and returns before dismiss, so the dialog stays open; a zero color or a failed insert shows
     * a toast and then closes it.
     */
    private void setRename(String title, String message) {
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setSingle(false);
        renameDialog.setTitle(title);
        renameDialog.setMessage(message);
        renameDialog.setType(1);
        renameDialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e(TAG, "===setRename====name=====" + name);
                if (!TextUtils.isEmpty(name)) {
                    Log.e(TAG, "===setRename====color=====" + color);
                    if (color != 0) {
                        SwatchesBean swatchesBean = new SwatchesBean(name, 1);
                        swatchesBean.setColorInt(color);
                        // A false return is reported as a duplicate name. On success, a local
                        // broadcast with action AD_DOWNLOAD_ACTION and resource 0101 is delivered
                        // within this process only.
                        if (new SwatchesUtils(getActivity()).insertSwatches(swatchesBean)) {
                            Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                            intent.putExtra("resource", "0101");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                            ToastUitl.showShort(getString(R.string.save_succ));
                        } else {
                            ToastUitl.showShort(getString(R.string.toast_name_repeat));
                        }
                    } else {
                        ToastUitl.showShort(getString(R.string.toast_no_color));
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.toast_color_name));
                    return;
                }
                renameDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    private void setListeners() {
        // Converts a user pick on the wheel into hue and saturation; intensity is not touched
        // because only the first two HSB elements are used.
        mDataBinding.colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isEditChange) {
                // Selections reported as not coming from the user are ignored.
                if (!fromUser) {
                    return;
                }

                long nowTime = System.currentTimeMillis();
                // When the last accepted event carried the edit-change flag, events within 200 ms
                // of lastUpTime are dropped; setHSL also sets lastUpTime, so a recent send blocks
                // them too.
                if (PickColor4RemoteControlFragment.this.isEditChange && nowTime - lastUpTime < 200) {
                    return;
                }
                lastUpTime = System.currentTimeMillis();

                // getArgb returns alpha, red, green and blue in that order.
                int[] rgb = envelope.getArgb();
                color = envelope.getColor();
                int a = rgb[0];
                int r = rgb[1];
                int g = rgb[2];
                int b = rgb[3];
                int[] hsb = ColorUtil.rgb2hsb(r, g, b);
                // The host is cast to DeviceTool4RemoteControlActivity to tint its bottom menu
                // with the picked color, so this fragment must be hosted there.
                if (getActivity() != null) {
                    ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(r, g, b);
                }
                // Both fields are assigned before the setText calls below. Those calls run the
                // watchers synchronously and may send, so such a send already carries the new hue
                // and saturation.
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
                // The preview tile keeps the picked alpha.
                mDataBinding.alphaTileView.setPaintColor(Color.argb(a, r, g, b));

                // Stored after the setText calls, so the watchers they triggered saw the previous
                // event's flag.
                PickColor4RemoteControlFragment.this.isEditChange = isEditChange;
                // Removing first keeps at most one post pending; the runnable runs at once unless
                // the last run was less than 300 ms ago.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        // A drag updates hue and writes it to the edit text, whose watcher clamps it and schedules
        // the send; this listener sends nothing itself.
        mDataBinding.seekH.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    // The float cast truncates, so 359.7 becomes 359.
                    hue = (short) leftValue;
                    mDataBinding.editH.setText(String.valueOf(hue));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        mDataBinding.editH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = mDataBinding.editH.getText().toString().trim();
                // An empty field gets a 0 appended, which runs this watcher again with "0";
                // clearing the field therefore sends hue 0.
                if (TextUtils.isEmpty(s)) {
                    editable.append("0");
                    return;
                } else if (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                    return;
                }
                // Example: 400 exceeds 360, so hue becomes 360, and setText runs this watcher
                // again with 360 before this call goes on.
                short h = Short.parseShort(s);
                if (h > 360) {
                    hue = 360;
                    mDataBinding.editH.setText("360");
                } else {
                    hue = h;
                }
                try {
                    mDataBinding.seekH.setProgress(hue);
                    mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Typing moves the picker only after an edit-change picker event. hsb2rgb gets
                // brightness fixed at 1 and saturation scaled from 0–100 to 0–1, so 50 becomes
                // 0.5.
                if (isEditChange) {
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, (float) saturation / 100, 1);
                        Log.e("555", "afterTextChanged: >>>>>>>>>>>>>" + Arrays.toString(rgb) + ">>>>" + (float) saturation / 100 + ">>>>>" + hue);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        mDataBinding.alphaTileView.setPaintColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                // Same throttle as the picker: cancel any pending post, then run now or after 300
                // ms.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        // Same pattern as the hue bar: the drag only updates the field and edit text.
        mDataBinding.seekS.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    saturation = (byte) leftValue;
                    mDataBinding.editS.setText(String.valueOf(saturation));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        mDataBinding.editS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = mDataBinding.editS.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    editable.append("0");
                    return;
                } else if (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                    return;
                }
                // The text is parsed as an int before the cap, so 150 is stored as 100 rather than
                // cast straight to a byte.
                int s2 = Integer.parseInt(s);
                if (s2 > 100) {
                    saturation = 100;
                    mDataBinding.editS.setText("100");
                } else {
                    saturation = (byte) s2;
                }
                try {
                    mDataBinding.seekS.setProgress(saturation);
                    mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isEditChange) {
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, (float) saturation / 100, 1);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        mDataBinding.alphaTileView.setPaintColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        // This is the only enabled bar; drags go through the intensity edit text like the others.
        mDataBinding.seekI.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    intensity = (byte) leftValue;
                    mDataBinding.editI.setText(String.valueOf(intensity));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        mDataBinding.editI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    editable.append("0");
                    return;
                } else if (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                    return;
                }
                // Capped at 100 like saturation. The picker update below uses only hue and
                // saturation, so an intensity change re-selects the same color but still sends the
                // new intensity.
                int i = Integer.parseInt(s);
                if (i > 100) {
                    intensity = 100;
                    mDataBinding.editI.setText("100");
                } else {
                    intensity = (byte) i;
                }
                try {
                    mDataBinding.seekI.setProgress(intensity);
                    mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isEditChange) {
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, (float) saturation / 100, 1);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        mDataBinding.alphaTileView.setPaintColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });


        // Gaining focus moves the cursor to the end; losing it schedules a send of the current
        // values through the same throttle.
        mDataBinding.editH.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            } else {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editS.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
            } else {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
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
        // The keyboard's send action schedules a send with a 250 ms threshold instead of 300, so a
        // run from 260 ms ago repeats at once. Returning false leaves the action unconsumed for
        // the default handling.
        mDataBinding.editI.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 250) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
            return false;
        });
    }


    private void custom() {
        Log.e(TAG, "======custom=======");
        // While hidden, the runnable has already saved the values, but nothing is sent.
        if (!isVisible) {
            return;
        }
        setHSL();
    }

    // sends the current HSI values to the selected group or device
    private void setHSL() {
        Log.e(TAG, "setHSL h =" + hue + " s =" + saturation + " i =" + intensity);
        // Created only when no preset was applied; otherwise the preset object is updated in place
        // and keeps the last sent values.
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(intensity);
        itemHSI4Preset.setTime(System.currentTimeMillis());

        RemoteControlCommandBean data = new RemoteControlCommandBean();
        // Target id and name come from static fields on DeviceTool4RemoteControlActivity, and
        // DeviceControlUtil derives the node type from that id.
        data.type = DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
        data.groupOrDeviceId = DeviceTool4RemoteControlActivity.groupId;
        data.groupOrDeviceName = DeviceTool4RemoteControlActivity.groupName;
        data.command = "hsi";
        // The value is the whole ItemHSI serialized by Gson, including the timestamp set just
        // above.
        data.value = new Gson().toJson(itemHSI4Preset);

        // Setting lastUpTime here makes the picker's 200 ms guard also count from the last send.
        lastUpTime = System.currentTimeMillis();
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-hsi_2>" + data);
        // Sent through the application-wide remote control manager, tagged with this class's TAG.
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, data);
    }

    /**
     * Output location handed to the camera; onActivityResult reads the captured photo back from it
     * under request code 1001.
     */
    private Uri mImageUri;

    /**
     * Starts the camera only if an activity can handle the capture intent and an image file was
     * created. The file is exposed through FileProvider with the authority given here, which has
     * to match a provider declared in the manifest.
     */
    private void invokecarema() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (openCameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File file = Utils.createImageFile(getActivity());
            if (file != null) {
                mImageUri = FileProvider.getUriForFile(getActivity(), "com.fenlerix.bluetoothled.sample.fileprovider", file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(openCameraIntent, 1001);
            }
        }
    }

    /**
     * Picks any image type; request code 1000 pairs with the album branch of onActivityResult.
     */
    private void invokepics() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, 1000);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "====requestCode====" + requestCode);
        // Results other than RESULT_OK are ignored. The album branch reads the URI returned in the
        // intent, while the camera branch reads mImageUri because the photo was written there.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            //相册
            try {
                Uri imageUri = data.getData();
                Log.e(TAG, "=====imageUri=====" + imageUri);
                if (imageUri != null) {
                    // The stream is closed by try-with-resources; the bitmap is decoded at full
                    // size, without the sampling used on the library gallery path, and becomes the
                    // picker's palette.
                    try (InputStream input = getActivity().getContentResolver().openInputStream(imageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    mDataBinding.colorPickerView.setPaletteDrawable(drawable);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001)  {
            //拍照
            try {
                if (mImageUri != null) {
                    // Same decoding as the album branch, but here exceptions of any type are
                    // caught and printed, whereas the album branch catches only IOException.
                    try (InputStream input = getActivity().getContentResolver().openInputStream(mImageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    mDataBinding.colorPickerView.setPaletteDrawable(drawable);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
