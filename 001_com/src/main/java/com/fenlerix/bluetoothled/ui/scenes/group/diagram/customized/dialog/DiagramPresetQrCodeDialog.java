/*
 * Shows a dialog with the details of one lighting preset record and a QR code that encodes it, and
 * lets the user save that QR image. The constructor stores the record, the tool list and a
 * shortened model name. Each show() then runs refreshView: it picks label and value colors from
 * the active skin, finds the tool whose function id matches the record, fills in the device and
 * parameter texts, and writes type and deviceType back into the record. A background task then
 * turns the record into JSON, builds the QR bitmap into the shared qrBitmap field and loads it
 * into the image view on the UI thread. The download button does nothing until qrBitmap is set;
 * after that it requests permissions and, once they are granted, writes the bitmap as a PNG file.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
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
import com.fenlerix.bluetoothled.databinding.DialogDiagramPresetQrCodeLayoutBinding;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

// 自定义示意图：预设二维码Dialog
public class DiagramPresetQrCodeDialog extends BaseDiagramDialog implements View.OnClickListener {

    /**
     * Optional callback, set through the fluent setter below. Only the close button calls it, and
     * it runs before dismiss().
     */
    private DiagramPresetQrCodeListener onDiagramPresetQrCodeListener;

    /**
     * Lets the host react when the user closes the dialog with the close button.
     */
    public interface DiagramPresetQrCodeListener {
        void onDismiss();
    }

    /**
     * View binding inflated in createContentView. Every text, layout and image update in this
     * class goes through it.
     */
    private DialogDiagramPresetQrCodeLayoutBinding binding;

    /**
     * The preset being shown. refreshView changes this object in place (setType, setDeviceType),
     * so the caller's instance sees those values too, and they become part of the QR payload.
     */
    private PreinstallBean.DataBean.RecordsBean mRecordsBean;
    /**
     * Tools searched in order by refreshView. The first one whose computed function id equals the
     * record's id gives the displayed model name.
     */
    private List<ToolBean> mToolBeans;
    /**
     * Written on a background thread once the QR code is built and read by the download click. It
     * stays null until then, or for good if building fails, and while it is null downloads are
     * ignored.
     */
    private Bitmap qrBitmap;
    /**
     * Used as deviceType in the QR payload for a single light, that is, when
     * DevicesToolActivity.deviceType is not 0.
     */
    private String mModelName;

    /**
     * Set at the start of refreshView, before any parameter setter runs. color1 colors the labels
     * and color2 colors the bold values.
     */
    private int color1, color2;

    public DiagramPresetQrCodeDialog(Context context,
                                     PreinstallBean.DataBean.RecordsBean recordsBean,
                                     List<ToolBean> toolList,
                                     String modelName) {
        super(context);
        this.mRecordsBean = recordsBean;
        this.mToolBeans = toolList;
        // Keeps only the text before the first hyphen, so "ABC-2" becomes "ABC". A name with no
        // hyphen is kept whole.
        this.mModelName = modelName.contains("-") ? modelName.split("-")[0] : modelName;
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramPresetQrCodeLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initClick();
        // The dialog closes only through the close button, which is also the only path that calls
        // the dismiss listener.
        setCanceledOnTouchOutside(false);

    }

    private void initClick() {
        binding.dialogDiagramPresetQrCodeCloseTv.setOnClickListener(this);
        binding.dialogDiagramPresetQrCodeDownloadLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two ids are checked with separate ifs rather than else-if. Since a view has one id,
        // at most one branch runs.
        if (id == R.id.dialogDiagramPresetQrCodeCloseTv) {
            if (onDiagramPresetQrCodeListener != null) {
                onDiagramPresetQrCodeListener.onDismiss();
            }
            dismiss();
        }
        if (id == R.id.dialogDiagramPresetQrCodeDownloadLayout) {
            // qrBitmap is filled asynchronously, so a tap before the QR code is ready, or after
            // building failed, does nothing.
            if (null == qrBitmap) return;

            // 点击下载(保存)二维码图片
            showCheckPermissions();
        }
    }

    /**
     * Saving starts only from onGrant. A denial is silently ignored, so no file is written and no
     * message is shown.
     */
    private void showCheckPermissions() {
        PermissionUtils permissionUtils = new PermissionUtils(mContext);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                saveBitmap(qrBitmap);
            }

            @Override
            public void onDenied(List<String> deniedList) {
            }
        });
        // 检查权限
        permissionUtils.setPermission(PermissionConstant.getPermissionList(false, true, false, false, false));
    }

    private void saveBitmap(Bitmap bmp) {
        String simpleName = "SmallGoGoPreset_";
        String dateFormat = "yyyyMMddHHmmss";
        // The name is the fixed prefix plus a 14-digit local timestamp in yyyyMMddHHmmss form plus
        // ".png". Two saves within the same second get the same name, and FileOutputStream
        // overwrites the earlier file.
        String picturesName = String.format(simpleName + "%s.png",
                new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis())));
        File imageFile = new File(FileUtils.getPicturesFilePath(mContext), picturesName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
            // Writes the PNG at full quality. The stream is closed before the media-scan
            // broadcast, so the scanner sees a finished file.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            // Broadcasting the file URI asks the media scanner to index the new image so it shows
            // up in the device's pictures.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(imageFile));
            mContext.sendBroadcast(intent);

            ToastUitl.showShort(R.string.text_companyCustomerServiceTab);
        } catch (Exception e) {
            // Any failure, from opening the file through the broadcast, ends here and shows the
            // exception text in a short toast instead of the success toast.
            Toast.makeText(mContext, "exception:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void refreshView() {

        // An empty skin name means the default skin. Both branches use the same label color and
        // pick a different value color for the default and the other skin.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            color1 = ContextCompat.getColor(mContext, R.color.newUiColor8E8E93);
            color2 = ContextCompat.getColor(mContext, R.color.newUiColor000000_FFFFFF);
        } else {
            color1 = ContextCompat.getColor(mContext, R.color.newUiColor8E8E93);
            color2 = ContextCompat.getColor(mContext, R.color.newUiColor000000_FFFFFF_night);
        }

        // Stays empty if no tool matches. In that case the model text is blank, no parameter
        // branch below runs, and the record's type is not changed.
        String model = "";
        // 型号（工具栏）
        for (ToolBean bean : mToolBeans) {
            String myDevTypeFuncId = "";
            // For group devices the tool's function id is rebuilt from the stored userId plus a
            // digit chosen by tool type. With userId "42", type 0 gives "423" and type 8 gives
            // "420". Types with no case, such as 7, leave the id as the empty string.
            if (DevicesToolActivity.deviceType == 0) {
                switch (bean.getType()) {
                    case 0:
                        myDevTypeFuncId = EasySP.init(mContext).getString("userId") + "3";
                        break;
                    case 1:
                        myDevTypeFuncId = EasySP.init(mContext).getString("userId") + "2";
                        break;
                    case 2:
                        myDevTypeFuncId = EasySP.init(mContext).getString("userId") + "1";
                        break;
                    case 3:
                        myDevTypeFuncId = EasySP.init(mContext).getString("userId") + "4";
                        break;
                    case 4:
                        myDevTypeFuncId = EasySP.init(mContext).getString("userId") + "5";
                        break;
                    case 5:
                        myDevTypeFuncId = EasySP.init(mContext).getString("userId") + "6";
                        break;
                    case 6:
                        myDevTypeFuncId = EasySP.init(mContext).getString("userId") + "7";
                        break;
                    case 8:
                        myDevTypeFuncId = EasySP.init(mContext).getString("userId") + "0";
                        break;
                    default:
                        break;
                }
            } else {
                // For single devices the tool already carries its own function id, so it is
                // compared as is.
                myDevTypeFuncId = bean.getDevTypeFunctionId();
            }
            if (TextUtils.equals(myDevTypeFuncId, mRecordsBean.getDevTypeFunctionId())) {
                model = bean.getName();
                // Stops at the first match, so if several tools match, the earliest one in the
                // list wins.
                break;
            }
        }

        binding.dialogDiagramPresetQrCodeModelTv.setText(model);

        // 设备信息
        // 区分设备信息是否需要展示：单灯 -> 无需展示；组灯 -> 展示
        if (DevicesToolActivity.deviceType == 0) {
            // 设备类型
            mRecordsBean.setDeviceType("group");
            // Any JSON error jumps to the empty catch. The device-count layout then keeps whatever
            // visibility it already had.
            try {
                // "nodes" is read as a string and parsed again as an object that maps each device
                // name to an id.
                String presetVal = new JSONObject(mRecordsBean.getPresetVal()).optString("nodes");
                JSONObject devObj = new JSONObject(presetVal);

                StringBuilder sb = new StringBuilder();
                Iterator<String> it = devObj.keys();
                while (it.hasNext()) {
                    String name = it.next();
                    String id = devObj.optString(name);
                    if (!StringUtil.isBlank(id)) {
                        // Each named device with a non-blank id adds "name（id） 、". For
                        // {"A":"1","B":"","C":"3"}, B is skipped and sb becomes "A（1） 、C（3） 、".
                        sb.append(name).append("（").append(id).append("） ").append("、");
                    }
                }
                if (StringUtil.isBlank(sb.toString())) {
                    binding.dialogDiagramPresetQrCodeDeviceCountLayout.setVisibility(View.GONE);
                } else {
                    String content = sb.toString();
                    // 去除最后一个顿号
                    if (content.endsWith("、")) {
                        // Removes only the final separator, so the example above is shown as "A（1）
                        // 、C（3） ".
                        content = content.substring(0, content.length() - 1);
                    }

                    binding.dialogDiagramPresetQrCodeDeviceCountTv.setText(content);
                    binding.dialogDiagramPresetQrCodeDeviceCountLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
        } else {
            // Single-light presets store the shortened model name as deviceType and never show the
            // device list.
            mRecordsBean.setDeviceType(mModelName);
            binding.dialogDiagramPresetQrCodeDeviceCountLayout.setVisibility(View.GONE);
        }

        // 预设（分类&参数信息呈现）
        if (TextUtils.equals(model, getContext().getString(R.string.tool_cct))) {
            mRecordsBean.setType("CCT");
            setCctParameter();
        } else if (TextUtils.equals(model, "INT")) {
            mRecordsBean.setType("INT");
            setIntParameter();
        } else if (TextUtils.equals(model, getContext().getString(R.string.tool_hsi))) {
            mRecordsBean.setType("HSI");
            setHsiParameter();
        } else if (TextUtils.equals(model, getContext().getString(R.string.tool_rgbw))) {
            mRecordsBean.setType("RGBW");
            setRgbwParameter();
        } else if (TextUtils.equals(model, getContext().getString(R.string.tool_fx))) {
            mRecordsBean.setType("FX");
            setFxParameter();
        } else if (TextUtils.equals(model, getContext().getString(R.string.tool_swatches))) {
            mRecordsBean.setType("色卡");
            setCardParameter();
        } else if (TextUtils.equals(model, getContext().getString(R.string.tool_pick))) {
            mRecordsBean.setType("拾色器");
            setPickerParameter();
        } else if (TextUtils.equals(model, getContext().getString(R.string.tool_synthetic))) {
            mRecordsBean.setType("光效拾取");
            setPickupParameter();
        } else if (TextUtils.equals(model, getContext().getString(R.string.tool_professional))) {
            // 专业模式：不展示参数
        }

        // QR generation runs off the UI thread. The bitmap is handed back to the UI thread only
        // for the Glide load, because view updates must happen there.
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                String content = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The payload has four fields: the type and deviceType just written above,
                    // plus the preset's name and its raw presetVal string.
                    jsonObject.put("type", mRecordsBean.getType());
                    jsonObject.put("deviceType", mRecordsBean.getDeviceType());
                    jsonObject.put("presetName", mRecordsBean.getPresetName());
                    jsonObject.put("presetVal", mRecordsBean.getPresetVal());

                    // If building the JSON throws, content stays the empty string and is still
                    // passed to the QR builder.
                    content = jsonObject.toString();
                } catch (Exception ignored) {
                }

                // Requests a square code 106 dp on each side, converted to pixels for the current
                // screen density.
                qrBitmap = generateQRCode(content,
                        DisplayUtil.dip2px(mContext, 106),
                        DisplayUtil.dip2px(mContext, 106));
                // A null result means building failed. generateQRCode has already hidden the
                // download button, so there is nothing to load.
                if (null != qrBitmap) {
                    ThreadUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getContext())
                                    .load(qrBitmap)
                                    .into(binding.dialogDiagramPresetQrCodeIv);
                        }
                    });
                }
            }
        });
    }

    // ================================= 参数信息具体展示 =================================
    // CCT模式
    private void setCctParameter() {
        // Each value defaults to "" and is given its unit suffix only if parsing gets that far.
        String cct = "", gm = "", lux = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            cct = jsonObject.optString("CCT") + "K";
            lux = jsonObject.optString("INT") + "%";

            // Any "+" is stripped and then added back only for positive numbers. "5" and "+5" both
            // show as "+5", "-3" stays "-3", and "0" stays "0".
            String gmValue = jsonObject.optString("GM").replace("+", "");
            // parseInt throws on a blank or non-numeric GM. cct and lux are already set by then,
            // so only gm stays empty.
            gm = (Integer.parseInt(gmValue) > 0 ? "+" + gmValue : gmValue);
        } catch (Exception ignored) {
        }

        // Each line is a label in color1 followed by a bold value in color2, with blank lines
        // between the three entries.
        CharSequence parameterInfo = SpannableStringUtils.getBuilder("")
                .append("CCT: ")
                .setForegroundColor(color1).append(cct).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("G/M: ")
                .setForegroundColor(color1).append(gm).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("INT: ")
                .setForegroundColor(color1).append(lux).setBold().setForegroundColor(color2)
                .create();
        LogUtils.log(LogUtils.Type.D, "Test->", "测试数据：" + parameterInfo);

        binding.dialogDiagramPresetQrCodeParameterTv.setText(parameterInfo);
    }

    // INT模式
    private void setIntParameter() {
        String lux = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            // A missing key gives optString's empty string, so the value shows as just "%".
            lux = jsonObject.optString("INT") + "%";
        } catch (Exception ignored) {
        }

        CharSequence parameterInfo = SpannableStringUtils.getBuilder("")
                .append("INT: ")
                .setForegroundColor(color1).append(lux).setBold().setForegroundColor(color2)
                .create();

        binding.dialogDiagramPresetQrCodeParameterTv.setText(parameterInfo);
    }

    // HSI模式
    private void setHsiParameter() {
        // Hue is shown in degrees, and saturation and intensity as percentages.
        String hue = "", sat = "", lux = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            hue = jsonObject.optString("HUE") + "°";
            sat = jsonObject.optString("SAT") + "%";
            lux = jsonObject.optString("INT") + "%";
        } catch (Exception ignored) {
        }
        CharSequence parameterInfo = SpannableStringUtils.getBuilder("")
                .append("HUE: ")
                .setForegroundColor(color1).append(hue).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("SAT: ")
                .setForegroundColor(color1).append(sat).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("INT: ")
                .setForegroundColor(color1).append(lux).setBold().setForegroundColor(color2)
                .create();
        binding.dialogDiagramPresetQrCodeParameterTv.setText(parameterInfo);
    }

    // RGBW模式
    private void setRgbwParameter() {
        // The RGBW values are shown as raw strings with no unit, laid out as two rows of two.
        String r = "", g = "", b = "", w = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            r = jsonObject.optString("numR");
            g = jsonObject.optString("numG");
            b = jsonObject.optString("numB");
            w = jsonObject.optString("numW");
        } catch (Exception ignored) {
        }
        CharSequence parameterInfo = SpannableStringUtils.getBuilder("")
                .append("R:").setForegroundColor(color1)
                .append(r + "        ").setBold().setForegroundColor(color2)
                .append("G:").setForegroundColor(color1)
                .append(g).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("B:").setForegroundColor(color1)
                .append(b + "        ").setBold().setForegroundColor(color2)
                .append("W:").setForegroundColor(color1)
                .append(w).setBold().setForegroundColor(color2)
                .create();
        binding.dialogDiagramPresetQrCodeParameterTv.setText(parameterInfo);
    }

    // FX模式
    private void setFxParameter() {
        String fx = "", freq = "", lux = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            fx = jsonObject.optString("FX");
            // Frequency gets a percent sign like intensity. The effect value itself is shown as
            // stored.
            freq = jsonObject.optString("Freq") + "%";
            lux = jsonObject.optString("INT") + "%";
        } catch (Exception ignored) {
        }

        CharSequence parameterInfo = SpannableStringUtils.getBuilder("")
                .append("FX: ")
                .setForegroundColor(color1).append(fx).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("Freq: ")
                .setForegroundColor(color1).append(freq).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("INT: ")
                .setForegroundColor(color1).append(lux).setBold().setForegroundColor(color2)
                .create();
        binding.dialogDiagramPresetQrCodeParameterTv.setText(parameterInfo);
    }

    // 色卡
    private void setCardParameter() {
        String hue = "", sat = "", lux = "";
        String r = "", g = "", b = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());

            String hueValue = jsonObject.optString("H");
            if (StringUtil.isBlank(hueValue)) {
                hueValue = jsonObject.optString("HUE");
            }
            String satValue = jsonObject.optString("S");
            if (StringUtil.isBlank(satValue)) {
                satValue = jsonObject.optString("SAT");
            }
            String luxValue = jsonObject.optString("I");
            if (StringUtil.isBlank(luxValue)) {
                luxValue = jsonObject.optString("INT");
            }

            hue = hueValue + "°";
            sat = satValue + "%";
            lux = luxValue + "%";

            // r、g、b
            JSONObject rgbObject = jsonObject.optJSONObject("rgb");
            r = rgbObject.optString("red");
            g = rgbObject.optString("green");
            b = rgbObject.optString("blue");
        } catch (Exception ignored) {
        }
        CharSequence parameterInfo = SpannableStringUtils.getBuilder("")
                .append("HUE:").setForegroundColor(color1)
                .append(hue).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("SAT:").setForegroundColor(color1)
                .append(sat).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("INT:").setForegroundColor(color1)
                .append(lux).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("R:").setForegroundColor(color1)
                .append(r + "        ").setBold().setForegroundColor(color2)
                .append("G:").setForegroundColor(color1)
                .append(g + "        ").setBold().setForegroundColor(color2)
                .append("B:").setForegroundColor(color1)
                .append(b).setBold().setForegroundColor(color2)
                .create();
        binding.dialogDiagramPresetQrCodeParameterTv.setText(parameterInfo);
    }

    // 拾色器
    private void setPickerParameter() {
        String hue = "", sat = "", lux = "";
        String r = "", g = "", b = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());

            // Reads the same mix of short and long keys as the swatch card, with the same fallback
            // and the same text layout.
            String hueValue = jsonObject.optString("H");
            if (StringUtil.isBlank(hueValue)) {
                hueValue = jsonObject.optString("HUE");
            }
            String satValue = jsonObject.optString("S");
            if (StringUtil.isBlank(satValue)) {
                satValue = jsonObject.optString("SAT");
            }
            String luxValue = jsonObject.optString("I");
            if (StringUtil.isBlank(luxValue)) {
                luxValue = jsonObject.optString("INT");
            }

            hue = hueValue + "°";
            sat = satValue + "%";
            lux = luxValue + "%";

            // r、g、b
            JSONObject rgbObject = jsonObject.optJSONObject("rgb");
            r = rgbObject.optString("red");
            g = rgbObject.optString("green");
            b = rgbObject.optString("blue");
        } catch (Exception ignored) {
        }
        CharSequence parameterInfo = SpannableStringUtils.getBuilder("")
                .append("HUE:").setForegroundColor(color1)
                .append(hue).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("SAT:").setForegroundColor(color1)
                .append(sat).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("INT:").setForegroundColor(color1)
                .append(lux).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("R:").setForegroundColor(color1)
                .append(r + "        ").setBold().setForegroundColor(color2)
                .append("G:").setForegroundColor(color1)
                .append(g + "        ").setBold().setForegroundColor(color2)
                .append("B:").setForegroundColor(color1)
                .append(b).setBold().setForegroundColor(color2)
                .create();
        binding.dialogDiagramPresetQrCodeParameterTv.setText(parameterInfo);
    }

    // 光效拾取
    private void setPickupParameter() {
        String time = "", du = "";
        try {
            JSONObject jsonObject = new JSONObject(mRecordsBean.getPresetVal());
            //时长：秒
            du = jsonObject.optString("time") + "s";
            // The id holds a timestamp that is shown as the capture time. If it is blank, the time
            // stays empty.
            String idValue = jsonObject.optString("id");
            if (!StringUtil.isBlank(idValue)) {
                long currentTime = Long.parseLong(idValue);
                // 秒级时间戳转为毫秒
                if (currentTime < 10000000000L) {
                    currentTime = currentTime * 1000L;
                }
                // A non-numeric id makes parseLong throw. The catch leaves time empty, but du has
                // already been set.
                time = TimeUtil.getStringByFormat(currentTime, TimeUtil.dateFormat);
            }
        } catch (Exception ignored) {
        }

        CharSequence parameterInfo = SpannableStringUtils.getBuilder("")
                .append("DU: ")
                .setForegroundColor(color1).append(du).setBold().setForegroundColor(color2)
                .append("\n\n")
                .append("DT: ")
                .setForegroundColor(color1).append(time).setBold().setForegroundColor(color2)
                .create();
        binding.dialogDiagramPresetQrCodeParameterTv.setText(parameterInfo);
    }

    private Bitmap generateQRCode(String content, int width, int height) {
        LogUtils.log(LogUtils.Type.D, "Test->", "二维码生成数据:" + content);

        Bitmap qrBitmap = null;
        // The default skin draws the code in opaque white. Other skins use the given ARGB literal.
        // The background is transparent either way, so the code sits on the dialog's own
        // background.
        int color = SkinPreference.getInstance().getSkinName().isEmpty() ?
                Color.WHITE : 0xFCFFFFFF;
        // Define generating parameters
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.TRANSPARENT) // 设置二维码/条形码背景色
                .setBitmapColor(color) // 设置二维码/条形码颜色
                .setBitmapMargin(0) // 设置二维码/条形码空白区域大小
                .setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.L)
                .create();
        try {
            qrBitmap = ScanUtil.buildBitmap(
                    content,
                    HmsScan.QRCODE_SCAN_TYPE, // 指定生成二维码
                    width,
                    height,
                    options);
        } catch (WriterException e) {
            LogUtils.log(LogUtils.Type.D, "Test->", "二维码生成失败:" + e.getMessage());
            e.printStackTrace();

            // This method runs on the background thread, so hiding the download button is posted
            // to the UI thread. Users then cannot tap a download that has no bitmap.
            ThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    binding.dialogDiagramPresetQrCodeDownloadLayout.setVisibility(View.GONE);
                }
            });
            return null;
        }
        return qrBitmap;
    }

    /**
     * Returns this, so the listener can be attached in the same expression that creates the
     * dialog.
     */
    public DiagramPresetQrCodeDialog setOnDiagramPresetQrCodeListener(DiagramPresetQrCodeListener onDiagramPresetQrCodeListener) {
        this.onDiagramPresetQrCodeListener = onDiagramPresetQrCodeListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Called on every show, so each time the dialog opens it recomputes colors and texts,
        // rewrites the record's type fields and builds a fresh QR bitmap.
        refreshView();
    }
}
