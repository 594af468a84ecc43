package com.fenlerix.bluetoothled.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenlerix.bluetoothled.base.baseapp.AppManager;
import com.fenlerix.bluetoothled.base.baseapp.BaseApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 常用工具：尺寸换算、版本、文件目录、数值运算、色温换算等
 */
public class Utils {

    /** Clicks closer together than this count as one. */
    private static final long FAST_CLICK_MS = 1000;
    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    /** The screen width in pixels. */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** True when this click follows the last one within a second. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isNumeric(String str) {
        return str != null && Pattern.compile("[0-9]+").matcher(str).matches();
    }

    /** A random UUID without hyphens. */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The XOR of all bytes. */
    public static byte getXor(byte[] data) {
        byte xor = 0;
        for (byte b : data) {
            xor ^= b;
        }
        return xor;
    }

    /** a / b rounded half up to scale decimals. */
    public static double div(double a, double b, int scale) {
        return new BigDecimal(Double.toString(a))
                .divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double mul(double a, long b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(b)).doubleValue();
    }

    /** A file size in bytes as B, KB, MB or GB with two decimals. */
    public static String byteToString(Long size) {
        if (size == null) {
            return "0B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The RGB colour of a colour temperature in kelvin (1000 to 40000), after the usual
     * black-body approximation.
     */
    public static int[] caluateCCT(int kelvin) {
        double temp = Math.max(1000, Math.min(40000, kelvin)) / 100.0;
        double red;
        double green;
        double blue;
        if (temp <= 66) {
            red = 255;
            green = 99.4708025861 * Math.log(temp) - 161.1195681661;
            blue = temp <= 19 ? 0 : 138.5177312231 * Math.log(temp - 10) - 305.0447927307;
        } else {
            red = 329.698727446 * Math.pow(temp - 60, -0.1332047592);
            green = 288.1221695283 * Math.pow(temp - 60, -0.0755148492);
            blue = 255;
        }
        return new int[]{clamp(red), clamp(green), clamp(blue)};
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** The class name of the activity on top, or "" when there is none. */
    public static String getTopActivity(Context context) {
        Stack<Activity> stack = AppManager.getActivityStack();
        if (stack == null || stack.isEmpty()) {
            return "";
        }
        return stack.lastElement().getClass().getName();
    }

    /** Turns the arrow down (180°) when closed is false, back up when true. */
    public static void rotateArrow(ImageView arrow, boolean closed) {
        arrow.animate().setDuration(200).rotation(closed ? 0 : 180).start();
    }

    public static void hintSoftInputFormWindow(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showSoftInputFromWindow(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Keeps spaces out of the field. */
    public static void setEditTextInputSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{noSpace()});
    }

    /** Keeps spaces out of the field and limits it to maxLength characters. */
    public static void setEditTextInputSpace(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{noSpace(), new InputFilter.LengthFilter(maxLength)});
    }

    private static InputFilter noSpace() {
        return (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            // line breaks stay: LeaveMessageActivity takes the first line of its text as the title
            if (text.contains(" ")) {
                return text.replace(" ", "");
            }
            return null;
        };
    }

    /** A new, empty image file in the app's pictures folder, or null when it can't be made. */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try {
            return file.createNewFile() || file.exists() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The folder firmware files are downloaded to. */
    public static String getFirmware() {
        return appFolder("firmware");
    }

    /** A folder for images under the app's files folder, by its relative path. */
    public static String getImagesPath(String path) {
        return appFolder(path);
    }

    private static String appFolder(String path) {
        Context context = BaseApplication.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, path);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
