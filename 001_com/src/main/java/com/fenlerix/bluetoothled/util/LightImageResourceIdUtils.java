/*
 * Chooses the device icon for a light from its model name and its isOnline flag.
 * TrackTools.getLightType classifies the name, and the resulting text selects an RGB, dual colour
 * temperature, single colour temperature or generic icon. When isOnline is true the "es" variant
 * is returned, otherwise the "no" variant.
 */
package com.fenlerix.bluetoothled.util;

import android.text.TextUtils;
import android.util.Log;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.TrackTools;

public class LightImageResourceIdUtils {

    private static final String TAG = "LightImageResourceIdUtils";

    /**
     * 根据modeName判断灯的类型，然后返回对应的图片资源
     *
     * @param modeName
     * @param isOnline
     * @return
     */
    public static int getLightResourceId(String modeName, boolean isOnline) {
        Log.e(TAG, "modeName---->" + modeName + "  isOn---->" + isOnline);
        if (!TextUtils.isEmpty(modeName)) {
            // The contains checks below require this result to be non-null.
            String modeNameLightType = TrackTools.getLightType(modeName);

            if (isOnline) {
                // 开灯
                if (modeNameLightType.contains("RGB灯")) {
                    return R.mipmap.device_light_rgb_es;
                } else if (modeNameLightType.contains("双色温灯")) {
                    return R.mipmap.device_light_double_es;
                } else if (modeNameLightType.contains("单色温灯")) {
                    return R.mipmap.device_light_single_es;
                } else {
                    return R.mipmap.device_light_es;
                }
            } else {
                // 关灯

                if (modeNameLightType.contains("RGB灯")) {
                    return R.mipmap.device_light_rgb_no;
                } else if (modeNameLightType.contains("双色温灯")) {
                    return R.mipmap.device_light_double_no;
                } else if (modeNameLightType.contains("单色温灯")) {
                    return R.mipmap.device_light_single_no;
                } else {
                    return R.mipmap.device_light_no;
                }
            }

        } else {
            // A null or empty model name skips classification and always gets the generic icon.
            if (isOnline) {
                return R.mipmap.device_light_es;
            } else {
                return R.mipmap.device_light_no;
            }
        }
    }
}
