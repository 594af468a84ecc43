/*
 * Shows one lighting preset as a QR code with a readable summary of its parameters, and lets the
 * user save the code as a PNG image. Each show() calls refreshView, which finds the preset's tool
 * name by matching function ids against the given tool list and stamps a type and device type onto
 * the preset. It then fills the parameter text through the formatter for that tool, and builds the
 * QR bitmap on a background thread before posting it to the image view on the UI thread. The
 * finished bitmap is kept in qrBitmap, which the download button checks before it asks for storage
 * permission and writes the file. The two text colors are set per skin at the start of
 * refreshView, before any formatter reads them.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.PresetQrCodeDialogLayoutBinding;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.logfile.FileUtils;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * 预设二维码弹框
 */
public class PresetQrCodeDialog extends Dialog {
    /**
     * The constructor casts the given context to Activity, so the dialog must be built with an
     * Activity context or construction fails with ClassCastException.
     */
    private Activity mActivity;
    /**
     * The preset being shown; refreshView writes its type and deviceType here, and those values
     * are later serialized into the QR payload.
     */
    private PreinstallBean.DataBean.RecordsBean mRecordsBean;
    /**
     * Tools searched by refreshView to find the display name that belongs to the preset's function
     * id.
     */
    private List<ToolBean> mToolBeans;
    private PresetQrCodeDialogLayoutBinding binding;
    /**
     * The model name cut at its first hyphen; in per-device mode it becomes the deviceType in the
     * QR payload.
     */
    private String mModelName;
    /**
     * Written on the background thread and null until generation succeeds; the download button
     * does nothing while it is null.
     */
    private Bitmap qrBitmap;
    /**
     * color1 styles labels and color2 styles values; both are set at the top of refreshView on
     * every show.
     */
    private int color1, color2;

    public PresetQrCodeDialog(Context context, PreinstallBean.DataBean.RecordsBean recordsBean, List<ToolBean> toolBeans, String modelName) {
        super(context);
        mActivity = (Activity) context;
        mRecordsBean = recordsBean;
        mToolBeans = toolBeans;
        // Keeps only the text before the first hyphen, e.g. "ABC-12-X" becomes "ABC" and "-X"
        // becomes an empty string; modelName must not be null.
        mModelName = modelName.contains("-") ? modelName.split("-")[0] : modelName;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = super.getWindow();
        if (null != window) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, the same sizes the attributes get
            // below; the transparent background lets the layout's own background show.
            window.setLayout(-1, -2);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Inflates the view binding once; Dialog.show() runs onCreate before its first display, so the
     * binding exists by the time refreshView uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PresetQrCodeDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Outside touches no longer close the dialog; the close button still dismisses it, and the
        // back key can still cancel it because cancelable is left at its default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
        // Refreshing on every show, after super.show() has run onCreate, picks up the current skin
        // and any changed preset data.
        refreshView();
    }

    private void refreshView() {
        // An empty skin name means the default light skin; the two branches share color1 and
        // differ only in the value color.
        boolean isLightSkin = SkinPreference.getInstance().getSkinName().isEmpty();
        if (isLightSkin) {
            //白天模式
            color1 = ContextCompat.getColor(mActivity, R.color.newUiColor8E8E93);
            color2 = ContextCompat.getColor(mActivity, R.color.newUiColor000000_FFFFFF);
        } else {
            //黑夜模式
            color1 = ContextCompat.getColor(mActivity, R.color.newUiColor8E8E93);
            color2 = ContextCompat.getColor(mActivity, R.color.newUiColor000000_FFFFFF_night);
        }
        // Finds the tool whose id equals the preset's function id and stops at the first match; if
        // nothing matches, toolName stays empty, the model text is blank, and no formatter runs.
        String toolName = "";
        for (ToolBean toolBean : mToolBeans) {
            String id = "";
            // In group mode the id is the stored userId plus a digit chosen by tool type. Types 0
            // to 6 map to 3, 2, 1, 4, 5, 6, 7 and type 8 maps to 0; for example userId "42" with
            // type 1 gives "422". Any other type leaves the id empty.
            if (DevicesToolActivity.deviceType == 0) {
                switch (toolBean.getType()) {
                    case 0:
                        id = EasySP.init(mActivity).getString("userId") + "3";
                        break;
                    case 1:
                        id = EasySP.init(mActivity).getString("userId") + "2";
                        break;
                    case 2:
                        id = EasySP.init(mActivity).getString("userId") + "1";
                        break;
                    case 3:
                        id = EasySP.init(mActivity).getString("userId") + "4";
                        break;
                    case 4:
                        id = EasySP.init(mActivity).getString("userId") + "5";
                        break;
                    case 5:
                        id = EasySP.init(mActivity).getString("userId") + "6";
                        break;
                    case 6:
                        id = EasySP.init(mActivity).getString("userId") + "7";
                        break;
                    case 8:
                        id = EasySP.init(mActivity).getString("userId") + "0";
                        break;
                    default:
                        break;
                }
            } else {
                // In per-device mode each tool carries its own function id, so no id is built.
                id = toolBean.getDevTypeFunctionId();
            }
            if (TextUtils.equals(id, mRecordsBean.getDevTypeFunctionId())) {
                toolName = toolBean.getName();
                break;
            }
        }
        binding.presetQrCodeModelTv.setText(toolName);
        if (DevicesToolActivity.deviceType == 0) {
            // In group mode the "nodes" field is read as text and parsed again as an object,
            // whether it was stored as a nested object or as a JSON string. Each key with a
            // non-blank value becomes "key（value） 、". For example, nodes {"A":"2","B":""} becomes
            // "A（2） " once the trailing "、" is dropped. If parsing fails, the error is swallowed
            // and the count row keeps its previous visibility.
            mRecordsBean.setDeviceType("group");
            try {
                String presetValue = new JSONObject(mRecordsBean.getPresetVal()).optString("nodes");
                JSONObject jsonObject = new JSONObject(presetValue);
                StringBuilder buffer = new StringBuilder();
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();//获取键
                    String content = jsonObject.optString(key);
                    if (!StringUtil.isBlank(content)) {
                        buffer.append(key).append("（").append(content).append("）").append(" ").append("、");
                    }
                }
                String numText = buffer.toString();
                if (StringUtil.isBlank(numText)) {
                    binding.presetQrCodeDeviceCountLayout.setVisibility(View.GONE);
                } else {
                    if (numText.endsWith("、")) {
                        numText = numText.substring(0, numText.length() - 1);
                    }
                    binding.presetQrCodeDeviceCountTv.setText(numText);
                    binding.presetQrCodeDeviceCountLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        } else {
            // In per-device mode the preset is tagged with the shortened model name and the
            // node-count row is hidden.
            mRecordsBean.setDeviceType(mModelName);
            binding.presetQrCodeDeviceCountLayout.setVisibility(View.GONE);
        }
        // Chooses the formatter by comparing the tool name with localized strings, except "INT",
        // which is compared literally. The type written here goes into the QR payload. The
        // professional-mode branch sets nothing, so the type keeps its old value and the parameter
        // text is not updated.
        if (TextUtils.equals(toolName, getContext().getString(R.string.tool_cct))) {//色温
            mRecordsBean.setType("CCT");
            setCctParameter();
        } else if (TextUtils.equals(toolName, "INT")) {
            mRecordsBean.setType("INT");
            setIntParameter();
        } else if (TextUtils.equals(toolName, getContext().getString(R.string.tool_hsi))) {//HSI
            mRecordsBean.setType("HSI");
            setHsiParameter();
        } else if (TextUtils.equals(toolName, getContext().getString(R.string.tool_rgbw))) {//RGBW
            mRecordsBean.setType("RGBW");
            setRgbwParameter();
        } else if (TextUtils.equals(toolName, getContext().getString(R.string.tool_fx))) {//FX
            mRecordsBean.setType("FX");
            setFxParameter();
        } else if (TextUtils.equals(toolName, getContext().getString(R.string.tool_swatches))) {//色卡
            mRecordsBean.setType("色卡");
            setCardParameter();
        } else if (TextUtils.equals(toolName, getContext().getString(R.string.tool_pick))) {//拾色器
            mRecordsBean.setType("拾色器");
            setPickerParameter();
        } else if (TextUtils.equals(toolName, getContext().getString(R.string.tool_synthetic))) {//光效拾取
            mRecordsBean.setType("光效拾取");
            setPickupParameter();
        } else if (TextUtils.equals(toolName, getContext().getString(R.string.tool_professional))) {//专业模式
        }
        // The image view and the QR bitmap are both square at half the width given by DisplayUtil;
        // for example, a width of 1080 gives 540 by 540.
        int maxWidth = DisplayUtil.getWindowsWidth(mActivity);
        ViewGroup.LayoutParams layoutParams = binding.presetQrCodeIv.getLayoutParams();
        layoutParams.width = maxWidth / 2;
        layoutParams.height = maxWidth / 2;
        binding.presetQrCodeIv.setLayoutParams(layoutParams);
        // The payload is a JSON object holding type, deviceType, presetName and the raw presetVal
        // string; if building it throws, the payload stays empty and generation is still
        // attempted.
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                String json = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", mRecordsBean.getType());
                    jsonObject.put("deviceType", mRecordsBean.getDeviceType());
                    jsonObject.put("presetName", mRecordsBean.getPresetName());
                    jsonObject.put("presetVal", mRecordsBean.getPresetVal());
                    json = jsonObject.toString();
                } catch (Exception e) {
                }
                // The field is assigned here on the background thread; the image is posted to the
                // UI thread only on success, because a failure returns null and hides the download
                // row instead.
                qrBitmap = generateQRCode(json, maxWidth / 2, maxWidth / 2);
                if (qrBitmap != null) {
                    ThreadUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Glide loads the bitmap held in memory, and the load runs on the UI
                            // thread.
                            Glide.with(getContext()).load(qrBitmap).into(binding.presetQrCodeIv);
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        // A tap before generation finishes, or after it failed, does nothing because qrBitmap is
        // still null.
        findViewById(R.id.presetQrCodeDownloadLayout).setOnClickListener(v -> {
            if (qrBitmap != null) {
                showCheckPermissions();
            }
        });
        findViewById(R.id.closeTv).setOnClickListener(v -> {
            dismiss();
        });
    }

    //传入二维码内容参数和二维码图片的要求宽和高
    private Bitmap generateQRCode(String content, int barcodeWidth, int barcodeHeight) {
        // Runs on the background thread. It draws the code on a transparent background with zero
        // margin and error-correction level L, the lowest level, which leaves the most room for
        // data. Only the alpha of the code color differs between light and dark skins.
        LogUtils.log(LogUtils.Type.D, "Test->", "二维码生成数据:" + content);
        boolean isLightSkin = SkinPreference.getInstance().getSkinName().isEmpty();
        int color12 = isLightSkin ? 0xFFFFFFFF : 0xFCFFFFFF;//二维码颜色
        HmsBuildBitmapOption options =
                new HmsBuildBitmapOption.Creator().setBitmapBackgroundColor(Color.TRANSPARENT).setBitmapColor(color12).setBitmapMargin(0).setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.L).create();
        Bitmap bitmap = null;
        try {
            // If buildBitmap throws WriterException, the method returns null. The download row is
            // hidden by posting to the UI thread, since this code does not run on it.
            bitmap = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, barcodeWidth, barcodeHeight, options);
        } catch (WriterException e) {
            LogUtils.log(LogUtils.Type.D, "Test->", "二维码生成失败:" + e.getMessage());
            e.printStackTrace();
            ThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.presetQrCodeDownloadLayout).setVisibility(View.GONE);
                }
            });
        }
        return bitmap;
    }

    /**
     * Saves the current qrBitmap only after the permission helper reports a grant; a denial is
     * ignored and nothing is written.
     */
    private void showCheckPermissions() {
        PermissionUtils permissionUtils = new PermissionUtils(mActivity);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                saveBitmap(qrBitmap);
            }

            @Override
            public void onDenied(List<String> list) {
            }
        });

        permissionUtils.setPermission(PermissionConstant.getPermissionList(false, true, false, false, false));
    }

    private void saveBitmap(Bitmap bitmap) {
        // The file name carries a timestamp to the second, so two saves in the same second share a
        // name and FileOutputStream overwrites the first file.
        String name = String.format("SmallGoGoPreset_%s.png", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())));
        File file = new File(FileUtils.getPicturesFilePath(mActivity), name);
        try {
            OutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            // The media-scanner broadcast asks the system to index the new file so it shows up in
            // the gallery. Any exception in writing or broadcasting is shown as a toast with the
            // exception text.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            mActivity.sendBroadcast(intent);
            ToastUitl.showShort(R.string.text_companyCustomerServiceTab);
        } catch (Exception e) {
            Toast.makeText(mActivity, "exception:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    //CCT
    private void setCctParameter() {
        // Values are read as strings and given unit suffixes, and a missing key gives only the
        // suffix, such as "K". G/M has its "+" removed, is parsed, and gets "+" back only when
        // positive: "+5" shows "+5", "-3" shows "-3", and "0" shows "0". A non-numeric G/M throws,
        // which leaves gm empty while CCT and INT keep the values already read.
        String cct = "", int1 = "", gm = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            cct = jsonObject.optString("CCT") + "K";
            int1 = jsonObject.optString("INT") + "%";
            String gm22 = jsonObject.optString("GM").replace("+", "");
            int number = Integer.parseInt(gm22);
            gm = number > 0 ? ("+" + gm22) : gm22;
        } catch (Exception e) {
        }
        // Each label is followed by the label color and each value by bold and the value color.
        // Lines are separated by a blank line in the order CCT, G/M, INT.
        SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("").append("CCT: ").setForegroundColor(color1).append(cct).setBold().setForegroundColor(color2).append("\n\n")
                .append("G/M: ").setForegroundColor(color1).append(gm).setBold().setForegroundColor(color2).append("\n\n")
                .append("INT: ").setForegroundColor(color1).append(int1).setBold().setForegroundColor(color2).create();
        LogUtils.log(LogUtils.Type.D, "Test->", "测试数据：" + ssb);
        binding.presetQrCodeParameterTv.setText(ssb);
    }

    //INT
    private void setIntParameter() {
        // Only intensity is shown; if the preset JSON can't be parsed, the line reads "INT: " with
        // no value.
        String int1 = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            int1 = jsonObject.optString("INT") + "%";
        } catch (Exception e) {
        }
        SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("").append("INT: ").setForegroundColor(color1).append(int1).setBold().setForegroundColor(color2).create();
        binding.presetQrCodeParameterTv.setText(ssb);
    }

    //HSI
    private void setHsiParameter() {
        // Hue gets a degree sign and saturation and intensity get a percent sign; missing keys
        // leave just the unit.
        String hue = "", sat = "", int1 = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            hue = jsonObject.optString("HUE") + "°";
            sat = jsonObject.optString("SAT") + "%";
            int1 = jsonObject.optString("INT") + "%";
        } catch (Exception e) {
        }
        SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("").append("HUE: ").setForegroundColor(color1).append(hue).setBold().setForegroundColor(color2).append("\n\n")
                .append("SAT: ").setForegroundColor(color1).append(sat).setBold().setForegroundColor(color2).append("\n\n")
                .append("INT: ").setForegroundColor(color1).append(int1).setBold().setForegroundColor(color2).create();
        binding.presetQrCodeParameterTv.setText(ssb);
    }

    //RGBW
    private void setRgbwParameter() {
        // RGBW values are shown raw with no unit. R and G share one line and B and W the next,
        // with eight spaces after the first value of each pair.
        String r = "", g = "", b = "", w = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            r = jsonObject.optString("numR");
            g = jsonObject.optString("numG");
            b = jsonObject.optString("numB");
            w = jsonObject.optString("numW");
        } catch (Exception e) {
        }
        SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("").append("R:").setForegroundColor(color1).append(r + "        ").setBold().setForegroundColor(color2)
                .append("G:").setForegroundColor(color1).append(g).setBold().setForegroundColor(color2).append("\n\n")
                .append("B:").setForegroundColor(color1).append(b + "        ").setBold().setForegroundColor(color2)
                .append("W:").setForegroundColor(color1).append(w).setBold().setForegroundColor(color2).create();
        binding.presetQrCodeParameterTv.setText(ssb);
    }

    //FX
    private void setFxParameter() {
        // The effect value is shown as stored, while frequency and intensity both get a percent
        // suffix.
        String command = "", freq = "", int1 = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            command = jsonObject.optString("FX");
            freq = jsonObject.optString("Freq") + "%";
            int1 = jsonObject.optString("INT") + "%";
        } catch (Exception e) {
        }
        SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("").append("FX: ").setForegroundColor(color1).append(command).setBold().setForegroundColor(color2).append("\n\n")
                .append("Freq: ").setForegroundColor(color1).append(freq).setBold().setForegroundColor(color2).append("\n\n")
                .append("INT: ").setForegroundColor(color1).append(int1).setBold().setForegroundColor(color2).create();
        binding.presetQrCodeParameterTv.setText(ssb);
    }

    //色卡
    private void setCardParameter() {
        String hue1 = "", sat = "", int1 = "", r = "", g = "", b = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            String hue = jsonObject.optString("H");
            if (StringUtil.isBlank(hue)) {
                hue = jsonObject.optString("HUE");
            }
            String sat2 = jsonObject.optString("S");
            if (StringUtil.isBlank(sat2)) {
                sat2 = jsonObject.optString("SAT");
            }
            String int12 = jsonObject.optString("I");
            if (StringUtil.isBlank(int12)) {
                int12 = jsonObject.optString("INT");
            }
            hue1 = hue + "°";
            sat = sat2 + "%";
            int1 = int12 + "%";
            JSONObject jsonObject2 = jsonObject.optJSONObject("rgb");
            r = jsonObject2.optString("red");
            g = jsonObject2.optString("green");
            b = jsonObject2.optString("blue");
        } catch (Exception e) {
        }
        SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("").append("HUE:").setForegroundColor(color1).append(hue1).setBold().setForegroundColor(color2).append("\n\n")
                .append("SAT:").setForegroundColor(color1).append(sat).setBold().setForegroundColor(color2).append("\n\n")
                .append("INT:").setForegroundColor(color1).append(int1).setBold().setForegroundColor(color2).append("\n\n")
                .append("R:").setForegroundColor(color1).append(r + "        ").setBold().setForegroundColor(color2)
                .append("G:").setForegroundColor(color1).append(g + "        ").setBold().setForegroundColor(color2)
                .append("B:").setForegroundColor(color1).append(b).setBold().setForegroundColor(color2).create();
        binding.presetQrCodeParameterTv.setText(ssb);
    }

    //拾色器
    private void setPickerParameter() {
        // Uses the same key fallback, nested "rgb" object and layout as the swatch formatter, so
        // the two screens show identical fields.
        String hue1 = "", sat = "", int1 = "", r = "", g = "", b = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            String hue = jsonObject.optString("H");
            if (StringUtil.isBlank(hue)) {
                hue = jsonObject.optString("HUE");
            }
            String sat2 = jsonObject.optString("S");
            if (StringUtil.isBlank(sat2)) {
                sat2 = jsonObject.optString("SAT");
            }
            String int12 = jsonObject.optString("I");
            if (StringUtil.isBlank(int12)) {
                int12 = jsonObject.optString("INT");
            }
            hue1 = hue + "°";
            sat = sat2 + "%";
            int1 = int12 + "%";
            JSONObject jsonObject2 = jsonObject.optJSONObject("rgb");
            r = jsonObject2.optString("red");
            g = jsonObject2.optString("green");
            b = jsonObject2.optString("blue");
        } catch (Exception e) {
        }
        SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("").append("HUE:").setForegroundColor(color1).append(hue1).setBold().setForegroundColor(color2).append("\n\n")
                .append("SAT:").setForegroundColor(color1).append(sat).setBold().setForegroundColor(color2).append("\n\n")
                .append("INT:").setForegroundColor(color1).append(int1).setBold().setForegroundColor(color2).append("\n\n")
                .append("R:").setForegroundColor(color1).append(r + "        ").setBold().setForegroundColor(color2)
                .append("G:").setForegroundColor(color1).append(g + "        ").setBold().setForegroundColor(color2)
                .append("B:").setForegroundColor(color1).append(b).setBold().setForegroundColor(color2).create();
        binding.presetQrCodeParameterTv.setText(ssb);
    }

    //光效拾取
    private void setPickupParameter() {
        // "time" is shown as a duration in seconds, and "id" holds a timestamp formatted with
        // TimeUtil.dateFormat. For example, 1700000000 is below the limit and becomes
        // 1700000000000 milliseconds. A non-numeric id throws, which leaves the date empty.
        String du = "", date = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            du = jsonObject.optString("time") + "s";
            String time = jsonObject.optString("id");
            if (!StringUtil.isBlank(time)) {
                long id = Long.parseLong(time);
                // values below 10^10 are taken as seconds and turned into milliseconds
                if (id < 10000000000L) {
                    id = id * 1000L;
                }
                date = TimeUtil.getStringByFormat(id, TimeUtil.dateFormat);
            }
        } catch (Exception e) {
        }
        SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("").append("DU: ").setForegroundColor(color1).append(du).setBold().setForegroundColor(color2).append("\n\n")
                .append("DT: ").setForegroundColor(color1).append(date).setBold().setForegroundColor(color2).create();
        binding.presetQrCodeParameterTv.setText(ssb);
    }

    /**
     * Stores the listener in the public field and returns this, so the call can be chained after
     * the constructor.
     */
    public PresetQrCodeDialog setOnClickBottomListener(PresetQrCodeDialog.OnClickBottomListener onClickBottomListener) {
        PresetQrCodeDialog.this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public OnClickBottomListener onClickBottomListener;

    /**
     * Callback with a single method for a positive-button click.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();
    }
}
