/*
 * Drives a hue, saturation and intensity colour control for a mesh lighting group. A colour
 * picker, three range bars and three numeric fields all write into the shared hue, saturation and
 * brightness fields, and every send goes through the runnable, then custom(), then setHSL().
 * setHSL() saves the values per group and scene through DeviceModeParamsUtils and writes them to
 * DevicesToolActivity.groupId through the service's vendor client. Sends are throttled by
 * lastTime: a change within 300 ms of the last send is posted 300 ms later, replacing any pending
 * one, while releasing a bar or touching the picker sends at once and again after 300 and 600 ms.
 * initView must run first, because every listener uses the handler, service and network it sets
 * up.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.OnClick;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqHsi;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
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
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.databinding.FragmentPickColorZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.view.ParameterDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.db.SwatchesUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import skin.support.utils.SkinPreference;

/**
 * Hosts the HSI controls for DevicesToolActivity, reading that activity's static group, scene,
 * sync and type fields and casting getActivity() to it when the picker changes; the PageId
 * annotation labels this page for the app's track package.
 */
@PageId("拾色器控制页面")
public class PickColorFragment extends BaseMvvmFragment<FragmentPickColorZBinding, HSIFViewModel> {
    private MeshApp mApp;
    private RxPermissions rxPermissions;

    /**
     * Intensity sent to the lights, kept in 0 to 100 by the editI watcher, which is why a byte is
     * enough; it starts at 1, so the field shows 1 before any preset arrives.
     */
    private byte brightness = 0x01;
    private int color;
    /**
     * Reused holder for the last sent values; setHSL creates it on first use, stamps it with the
     * current time and stores it as JSON for the group and scene.
     */
    private ItemHSI itemHSI4Preset;

    private long lastDownTime;
    private BLEMeshNetwork currentNetwork;
    private LightingService serviceReference;
    private int appId;

    /**
     * Hue in degrees, capped at 360 by the editH watcher; it is a short because 360 does not fit a
     * byte.
     */
    private short hue;
    /**
     * Saturation in percent, 0 to 100, which fits a signed byte.
     */
    private byte saturation;
    /**
     * Mirrors setUserVisibleHint; custom() drops sends while this is false, so a hidden tab does
     * not drive the lights.
     */
    private boolean isVisible;

    /**
     * Handler created in initView that runs the delayed sends; onDestroyView removes its pending
     * runnable.
     */
    private Handler handler;

    /**
     * Time the send runnable last ran; each throttled path compares the current time against it
     * with a 300 ms window.
     */
    private long lastTime = 0l;



    private DeviceModeParamsUtils deviceModeParamsUtils;



    /**
     * Loads a stored preset into the shared fields, narrowing each value with a cast, then lets
     * setDefault push them to the widgets and send them to the group.
     */
    public void setPresetValue(ItemHSI itemHSI) {

        this.hue = (short) itemHSI.getHUE();
        this.saturation = (byte) itemHSI.getSAT();
        this.brightness = (byte) itemHSI.getINT();
        setDefault();

    }

    /**
     * Copies hue, saturation and brightness into the bars and fields, then sends them through the
     * 300 ms throttle. Nothing happens while DevicesToolActivity.isSwitch is false. When synch is
     * 1, the first call while fristLoad is set only clears that flag, so that call neither updates
     * the widgets nor sends.
     */
    public void setDefault(){
        if (!DevicesToolActivity.isSwitch) {
            return;
        }
        if (DevicesToolActivity.synch == 1 && DevicesToolActivity.fristLoad) {
            DevicesToolActivity.fristLoad = false;
            return;
        }

        // Setting text fires the edit watchers: if the last send was more than 300 ms ago, the
        // editH watcher sends at once and resets lastTime, so the editS watcher, the editI watcher
        // and the code below each replace the pending run with one 300 ms later, giving two sends
        // in total.
        try {
            mDataBinding.seekH.setProgress(hue);
            mDataBinding.seekS.setProgress(saturation);
            mDataBinding.seekI.setProgress(brightness);
            mDataBinding.editH.setText(String.valueOf(hue));
            mDataBinding.editS.setText(String.valueOf(saturation));
            mDataBinding.editI.setText(String.valueOf(brightness));
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeCallbacks(runnable);
        // Throttle: with a send at t=0, a call at t=100 posts the send for t=400 and a later call
        // at t=250 moves it to t=550, while a call at t=350 runs it at once because 350 ms have
        // passed; lastTime only moves when the runnable actually runs.
        if (System.currentTimeMillis() - lastTime < 300) {
            handler.postDelayed(runnable, 300);
        } else {
            runnable.run();
        }
    }

    /**
     * Runs when the fragment's visibility hint changes, which can happen before the view exists;
     * the widgets are refreshed and the values resent only once the binding has been created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===拾色器===VisibleHint=======" + isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (mDataBinding != null) {
            setDefault();
        }
    }

    /**
     * Passed to ParameterDialog as its first initial value; nothing else in this class changes it.
     */
    private short luminance = 0x01;




    /**
     * Opens ParameterDialog prefilled with luminance and the current hue, saturation and
     * brightness.
     */
    private void setParameter() {
        ParameterDialog dialog = new ParameterDialog(getActivity());
        //初始值
        dialog.setParameter(luminance, hue, saturation, brightness);
        dialog.setOnClickBottomListener(new ParameterDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(short l, short n, byte u, byte v) {
              dialog.dismiss();
            }
        }).show();
    }

    /**
     * The only send path: it records the time for the throttle, then custom() checks the group
     * type, the connection and visibility before setHSL writes the values.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        custom();
    };
    /**
     * True when the last picker event came from a touch. It decides whether the edit watchers move
     * the picker selector, and, together with lastUpTime, it makes the picker ignore events within
     * 200 ms of a send.
     */
    private boolean isEditChange;
    private Uri mImageUri;
    /**
     * Time of the last picker event handled or the last write made by setHSL; the picker's 200 ms
     * filter measures from it.
     */
    private long lastUpTime;

    /**
     * Creates the handler and looks up the service and its current network before anything else.
     * With no network it shows a toast, finishes the activity and returns before listeners are
     * attached, so no control on this screen can send.
     */
    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        handler = new Handler();
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        currentNetwork = serviceReference.getCurrentNetwork();
        // Sent with saved presets; it stays null when the fragment has no arguments.
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();
        mDataBinding.seekH.setEnabled(false);
        mDataBinding.seekS.setEnabled(false);
        rxPermissions = new RxPermissions(getActivity());
        Log.e("xxx", SkinPreference.getInstance().getSkinName());
        // With no skin name set, the day drawables are used; any named skin gets the night
        // variants for all three bars.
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
        // Only intensity gets an initial value here; the hue and saturation fields are filled
        // later by the picker, a preset or setDefault.
        mDataBinding.seekI.setProgress(brightness);

        mDataBinding.editI.setText(String.valueOf(brightness));

        // Listeners are attached after the initial setText, so filling the intensity field during
        // setup does not trigger a send.
        setListeners();
    }


    /**
     * Wires view model results: a saved preset shows a success toast, and an error code of 5
     * blanks the stored login fields, opens LoginActivity and finishes this activity.
     */
    @Override
    protected void initData() {
        mViewModel.addPresetLiveData.observe(this, swatchesBean -> ToastUitl.showShort(getString(R.string.save_succ)));

        mViewModel.netErre.observe(this, integer -> {
            //To Login
            if (integer == 5) {
                // Each login key is overwritten with an empty string rather than removed.
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");
                startActivity(LoginActivity.class);
                requireActivity().finish();
            }
        });

    }

    /**
     * Handles the three buttons bound through ButterKnife. fp_photo opens the picture library's
     * gallery for a single image, fp_picture opens the system image picker whose result arrives in
     * onActivityResult, and fp_most opens the parameter dialog; both image buttons request storage
     * and camera permission first.
     */
    @OnClick({R.id.fp_photo, R.id.fp_picture, R.id.fp_most})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fp_photo:
                //拍照
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.fpPhoto, "-拍照", false);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(granted -> PictureSelector.create(PickColorFragment.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .isOriginalSkipCompress(true)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        Log.e("TAG", "onResult: =====拍照========" + result.size());
                                        // An empty result leaves the palette unchanged.
                                        if (result.size() > 0) {
                                            LocalMedia localMedia = result.get(0);
                                            Log.e("TAG", "文件名: ======" + localMedia.getFileName());
                                            Log.e("TAG", "是否压缩:======" + localMedia.isCompressed());
                                            Log.e("TAG", "压缩:======" + localMedia.getCompressPath());
                                            Log.e("TAG", "原图:======" + localMedia.getPath());
                                            Log.e("TAG", "绝对路径:======" + localMedia.getRealPath());
                                            Log.e("TAG", "是否裁剪:======" + localMedia.isCut());
                                            Log.e("TAG", "裁剪:======" + localMedia.getCutPath());
                                            Log.e("TAG", "是否开启原图:======" + localMedia.isOriginal());
                                            Log.e("TAG", "原图路径:======" + localMedia.getOriginalPath());
                                            Log.e("TAG", "宽高: ======" + localMedia.getWidth() + "x" + localMedia.getHeight());
                                            Log.e("TAG", "Size: ======" + localMedia.getSize());
                                            // A compressed copy is decoded as it is; otherwise the
                                            // real path is decoded at reduced size.
                                            if (localMedia.getCompressPath() != null) {
                                                try {
                                                    Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getCompressPath());

                                                    BitmapDrawable drawable = new BitmapDrawable(requireActivity().getResources(), bitmap);
                                                    // The chosen image becomes the picker palette, so
                                                    // later touches read colours from the photo.
                                                    mDataBinding.colorPickerView.setPaletteDrawable(drawable);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                try {
//一定要配置，否则会出现bitmap太大，显示在手机中，会内存不够用，界面卡死
                                                    BitmapFactory.Options options = new BitmapFactory.Options();
//可以设置inSampleSize，如果太清晰可以设置1
                                                    options.inSampleSize = 2;

                                                    // With inSampleSize 2 each side is halved, so a
                                                    // 4000x3000 photo decodes to 2000x1500, a quarter of
                                                    // the pixels and memory.
                                                    Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getRealPath(), options);
                                                    BitmapDrawable drawable = new BitmapDrawable(requireActivity().getResources(), bitmap);
                                                    mDataBinding.colorPickerView.setPaletteDrawable(drawable);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }));
                break;
            case R.id.fp_picture:
                //相册
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.fpPicture, "-相册", false);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(granted -> invokepics());

                break;
            case R.id.fp_most:
                setParameter();
                break;
        }
    }


    /**
     * 设置预设值名称
     */
    private void setRename(String title) {

        // Builds the preset save dialog. An empty name keeps it open and shows a toast, while any
        // non-empty name closes it.
        RenameDialog dialog = new RenameDialog(getActivity());
        dialog.setSingle(false);
        dialog.setTitle(title);
        dialog.setType(6);
        dialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                } else {

                    // When groupType is 99, the dialog closes without saving anything.
                    if (DevicesToolActivity.groupType != 99) {
                        HashMap<String, Object> map = new HashMap();
                        map.put("devTypeFunctionId", devTypeFunctionId);
                        map.put("presetName", name);
                        Gson gson = new Gson();
                        //转彩色
                        int[] rgbs = ColorUtil.hsb2rgb(hue,
                                (float) saturation / 100,
                                1f);

                        // The preset colour ignores intensity because it converts hue and
                        // saturation at full brightness, so a dim preset and a bright preset of
                        // the same hue store the same RGB.
                        int color = Color.rgb(rgbs[0], rgbs[1], rgbs[2]);
                        RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));

                        // ItemHSI carries both the RGB preview and the raw hue, saturation and
                        // brightness. Its JSON becomes presetVal in the map posted by addPreset,
                        // and a successful save triggers the toast observed in initData.
                        ItemHSI hsi = new ItemHSI(rgb, hue, saturation, brightness);
                        String str = gson.toJson(hsi);
                        map.put("presetVal", str);

                        mViewModel.addPreset(map);
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 设置RGB名称
     */
    private void setRename(String title, String message) {

        RenameDialog dialog = new RenameDialog(getActivity());
        dialog.setSingle(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setType(1);
        dialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_color_name));
                } else {
                    Log.e("22", "===setRename====color=====" + color);
                    if (color != 0) {
                        SwatchesBean swatchesBean = new SwatchesBean(name, 1);
                        swatchesBean.setColorInt(color);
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
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes any pending delayed send, so a throttled or repeated run does not fire after the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }

    /**
     * Connects every input to the shared fields. Typing, focus loss and editor actions send
     * through the 300 ms throttle, while bar release and picker touches send at once and again
     * after 300 and 600 ms. The bars and the picker update the edit fields, whose watchers keep
     * the other widgets in step.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {

        mDataBinding.colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean fromTouch) {
                // Changes not made by the user are ignored.
                if (!fromUser) {
                    return;
                }

                long currentTimeMillis = System.currentTimeMillis();
                // After a touch-driven event, events arriving within 200 ms of lastUpTime are
                // dropped; every write in setHSL also sets lastUpTime, so the picker pauses
                // briefly after each send.
                if (isEditChange) {
                    if (currentTimeMillis - lastUpTime < 200) {
                        return;
                    }
                }
                lastUpTime = System.currentTimeMillis();

                int[] argb = envelope.getArgb();

                color = envelope.getColor();
                int a = argb[0];
                int r = argb[1];
                int g = argb[2];
                int b = argb[3];

                // Hue and saturation come from the picked RGB through ColorUtil.rgb2hsb;
                // brightness is left unchanged, so the picker never alters intensity.
                int[] hsb = ColorUtil.rgb2hsb(r, g, b);

                // The host activity tints its bottom menu with the picked colour; the cast
                // requires the host to be DevicesToolActivity.
                if ((getActivity()) != null) {
                    ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(r, g, b);
                }

                hue = (short) hsb[0];
                saturation = (byte) hsb[1];
                try {
                    // Setting the text fires the edit watchers, which schedule their own throttled
                    // sends; the cursor is then moved to the end of each field.
                    mDataBinding.editH.setText(String.valueOf(hue));
                    mDataBinding.editS.setText(String.valueOf(saturation));
                    mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
                    mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());

                    mDataBinding.seekH.setProgress(hue);
                    mDataBinding.seekS.setProgress(saturation);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDataBinding.alphaTileView.setPaintColor(Color.argb(a, r, g, b));
                // Assigned after the setText calls above, so the watchers they just fired used the
                // previous event's value when deciding whether to move the selector.
                isEditChange = fromTouch;
                // Events with fromTouch send at once and again after 300 and 600 ms, each run
                // using the values current at that time. Other user events only set the service's
                // control frequency to 100 and rely on the watchers' throttled sends.
                if (fromTouch) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "色彩选择-写入1-r:" + r + "-g:" + g + "-b:" + b);
                    if (serviceReference != null) {
                        serviceReference.setCtrlFrequency(0);
                    }
                    handler.removeCallbacks(runnable);
                    runnable.run();
                    handler.postDelayed(runnable, 300);
                    handler.postDelayed(runnable, 600);
                    TrackTools.CustromTrackViewOnClick(PickColorFragment.this, mDataBinding.colorPickerView, "-图片滑块", false);
                } else {
                    if (serviceReference != null) {
                        serviceReference.setCtrlFrequency(100);
                    }
                }

            }
        });
        // User moves copy the bar value into hue and the field, whose watcher throttles a send.
        // While the bar is held, the service control frequency is 100; on release it is set to 0,
        // pending runs are removed, and the current values are sent at once and again after 300
        // and 600 ms.
        mDataBinding.seekH.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    hue = (short) leftValue;
                    mDataBinding.editH.setText(String.valueOf(hue));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }

                if ((System.currentTimeMillis() - lastDownTime) < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");

                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }

                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
            }
        });
        mDataBinding.editH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalises the text before use: an empty field gets 0 appended, and a leading
                // zero is deleted. Each edit re-enters this method, so typing 45 after 0 gives 045
                // and then 45.
                String str = mDataBinding.editH.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    s.append("0");
                    return;
                }

                if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                    return;
                }

                short i = Short.parseShort(str);

                // Values over 360 are clamped, and the field is rewritten, which re-enters this
                // watcher with 360.
                if (i > 360) {
                    hue = 360;
                    mDataBinding.editH.setText("360");

                } else {
                    hue = i;
                }
                try {
                    mDataBinding.seekH.setProgress(hue);
                    mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The selector follows the typed value only when the last picker event was a
                // touch; the value is converted at full brightness.
                if (isEditChange)
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, (float) saturation / 100, 1f);
                        Log.e("555", "afterTextChanged: >>>>>>>>>>>>>" + Arrays.toString(rgb) + ">>>>" + (float) saturation / 100 + ">>>>>" + hue);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        mDataBinding.alphaTileView.setPaintColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();

                    }


                // Same 300 ms throttle as setDefault.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();

                }
            }
        });
        // Saturation bar, following the same pattern as the hue bar.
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
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                if ((System.currentTimeMillis() - lastDownTime) < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
            }
        });
        mDataBinding.editS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = mDataBinding.editS.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    s.append("0");
                    return;
                }

                if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                    return;
                }

                // Parsing as int before the cast lets the clamp see the real number: typing 300
                // gives saturation 100 rather than a wrapped byte.
                int i = Integer.parseInt(str);

                if (i > 100) {
                    saturation = 100;
                    mDataBinding.editS.setText("100");
                } else {
                    saturation = (byte) i;
                }
                try {
                    mDataBinding.seekS.setProgress(saturation);
                    mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isEditChange)
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, (float) saturation / 100, 1f);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        mDataBinding.alphaTileView.setPaintColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();

                    }


                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();

                }
            }
        });

        // Intensity bar, following the same pattern as the hue bar, plus a tracking event on
        // release.
        mDataBinding.seekI.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    brightness = (byte) leftValue;
                    mDataBinding.editI.setText(String.valueOf(brightness));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                if ((System.currentTimeMillis() - lastDownTime) < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");

                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }

                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(PickColorFragment.this, mDataBinding.seekI, "-I滑动条", false);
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
                String str = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    s.append("0");
                    return;
                }

                if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                    return;
                }

                // Same normalisation and 100 cap as the saturation watcher. The selector update
                // below still converts only hue and saturation, so intensity does not move it.
                int i = Integer.parseInt(str);

                if (i > 100) {
                    brightness = 100;
                    mDataBinding.editI.setText("100");
                } else {
                    brightness = (byte) i;
                }
                try {
                    mDataBinding.seekI.setProgress(brightness);
                    mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isEditChange)
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, (float) saturation / 100, 1f);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        mDataBinding.alphaTileView.setPaintColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();

                    }


                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();

                }
            }
        });
        // Gaining focus moves the cursor to the end; losing focus sends the current values through
        // the throttle, so leaving a field commits what was typed.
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

                // An empty intensity field is refilled with 0, and its watcher then sets
                // brightness to 0 before the send below.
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
        // The keyboard's send action commits the current values through the throttle; returning
        // false lets the default editor action handling continue.
        mDataBinding.editI.setOnEditorActionListener((v, actionId, event) -> {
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

        mDataBinding.editI.setOnTouchListener(editOnClickListener);

    }

    /**
     * Records a tracking event when the intensity field is pressed; returning false leaves focus
     * and cursor handling to the field itself.
     */
    private View.OnTouchListener editOnClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int id = v.getId();
                    if (id == R.id.edit_i) {
                        TrackTools.CustromTrackViewOnClick(PickColorFragment.this, mDataBinding.editI, "-I数值", false);
                    }
            }
            return false;
        }
    };

    private String devTypeFunctionId;

    /**
     * Gatekeeper for every send: group type 99 sends nothing, a lost proxy connection shows a
     * toast on the UI thread, and a hidden fragment drops the send without notice.
     */
    private void custom() {
        Log.e("22", "======custom=======");

        if (DevicesToolActivity.groupType != 99) {
            if (currentNetwork.isProxyConnected()) {

                if (!isVisible) {
                    return;
                }

                setHSL();
            } else {
                ThreadUtil.runOnUIThread(() -> ToastUitl.showShort(getString(R.string.device_not_conn)));
            }
        }
    }


    /**
     * Records the values in the preset holder and saves them for the current group and scene
     * before writing to the mesh, so the stored state is updated even when no service or vendor
     * client is available.
     */
    private void setHSL() {

        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(brightness);
        itemHSI4Preset.setTime(System.currentTimeMillis());

        updateDeviceOrGroupParams();

        byte[] arrayHead = "3".getBytes();

        byte[] hsiData = new byte[4];

        hsiData[0] = (byte) (hue >> 8);
        hsiData[1] = (byte) (hue & 0xff);
        hsiData[2] = saturation;
        hsiData[3] = brightness;

        Log.e("22", "======发送数据==拾色器====headBytes==" + HexUtil.encodeHexStr(arrayHead));
        byte[] bytes = new byte[6];
        bytes[0] = 0b00000100;
        bytes[1] = Utils.getXor(hsiData);
        bytes[2] = (byte) (hue >> 8);
        bytes[3] = (byte) (hue & 0xff);
        bytes[4] = saturation;
        bytes[5] = brightness;
        byte[] arrayParsms = bytes;
        byte[] newBytes = new byte[arrayHead.length + arrayParsms.length];

        System.arraycopy(arrayHead, 0, newBytes, 0, arrayHead.length);
        System.arraycopy(arrayParsms, 0, newBytes, arrayHead.length, arrayParsms.length);

        // Stamping lastUpTime here makes the picker's 200 ms filter start from each write.
        lastUpTime = System.currentTimeMillis();
        if (serviceReference != null) {
            LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
            if (lqVendorClient != null) {
                // The vendor client sends hue, saturation and intensity to
                // DevicesToolActivity.groupId; without a service or client, the write is skipped
                // silently.
                LqHsi valueOf = LqHsi.valueOf(hue, saturation, brightness);

                LogUtils.log(LogUtils.Type.D, "Test->", "写入HSI数据1次-ctrlHsi-" + DevicesToolActivity.groupId);

                lqVendorClient.ctrlHsi(DevicesToolActivity.groupId, valueOf);
            }
        }
    }

    /**
     * Inserts or updates the HSI JSON, keyed by the group id as a string and the scene id. The
     * first write inserts a row with id, name and scene; later writes replace only the JSON and
     * the name.
     */
    private void updateDeviceOrGroupParams() {
        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (deviceModeParamsBean == null) {
            //插入
            DeviceModeParamsBean deviceModeParamsBean1 = new DeviceModeParamsBean();
            deviceModeParamsBean1.setHsiParams(new Gson().toJson(itemHSI4Preset));
            deviceModeParamsBean1.setId(String.valueOf(DevicesToolActivity.groupId));
            deviceModeParamsBean1.setName(DevicesToolActivity.groupName);
            deviceModeParamsBean1.setSceneId(DevicesToolActivity.sceneId);
            deviceModeParamsUtils.insert(deviceModeParamsBean1);
        } else {
            //更新
            deviceModeParamsBean.setHsiParams(new Gson().toJson(itemHSI4Preset));
            deviceModeParamsBean.setName(DevicesToolActivity.groupName);
            deviceModeParamsUtils.update(deviceModeParamsBean);
        }
    }


    private void invokecarema() {
        // 拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // 新建文件，用来存储图片
            File file = Utils.createImageFile(getActivity());
            if (file != null) {
                mImageUri = FileProvider.getUriForFile(getActivity(), "com.fenlerix.bluetoothled.sample.fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(intent, 0x3E9);
            }
        }
    }


    /**
     * 相册
     */
    private void invokepics() {
        // 相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK with an image type lets the user choose an image; the choice comes back to
        // onActivityResult under this request code.
        intent.setType("image/*");
        startActivityForResult(intent, 0x3E8);
    }

    /**
     * Decodes the chosen image from its content URI at full size and sets it as the picker
     * palette; try-with-resources closes the stream. Cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("22", "====requestCode====" + requestCode);

        if (resultCode == Activity.RESULT_OK && requestCode == 0x3E8) {
            try {
                Uri imageUri = data.getData();
                Log.e("22", "=====imageUri=====" + imageUri);
                if (imageUri != null) {
                    try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri)) {
                    Bitmap bitmap =
                            BitmapFactory.decodeStream(in);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(),
                            bitmap);
                    // 图片相关代码
                    mDataBinding.colorPickerView.setPaletteDrawable(drawable);
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0x3E9) {
            // 拍照图片生成
            try {
                if (mImageUri != null) {
                    try (InputStream in = getActivity().getContentResolver().openInputStream(mImageUri)) {
                    Bitmap bitmap =
                            BitmapFactory.decodeStream(in);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(),
                            bitmap);
                    // 图片相关代码
                    mDataBinding.colorPickerView.setPaletteDrawable(drawable);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for the host to open the preset save dialog; for groupType 99 it does nothing.
     */
    public void setName() {
        if (DevicesToolActivity.groupType != 99) {
            setRename(getString(R.string.save_preset));
        }

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_pick_color_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Builds a new view model from the fragment's context; initData observes its preset and
     * network error results.
     */
    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }
}
