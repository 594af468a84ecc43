/*
 * Chooses an icon path for a device bean and turns it into a loadable URL. resolveIconPath prefers
 * the image for the current switch state, then the other state's image, then the logo. toLoadUrl
 * passes absolute URIs and device storage paths through unchanged and prefixes anything else with
 * a base from ApiConstants.follow. describeIconSource formats both results for the diagram log
 * traces.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind;

import android.text.TextUtils;

import com.fenlerix.bluetoothled.common.bean.MainBean;

public final class DiagramBindDeviceIconHelper {
    private DiagramBindDeviceIconHelper() {
    }

    public static String resolveIconPath(MainBean bean) {
        if (bean == null) {
            return "";
        }
        // For example, a switched-on bean tries the open image first, and a switched-off bean
        // tries the close image first.
        String primary = bean.isSwitch() ? bean.getImgOpenUrl() : bean.getImgCloseUrl();
        // isEmpty does not trim, so a whitespace-only value is taken here and returned as an empty
        // string.
        if (!TextUtils.isEmpty(primary)) {
            return primary.trim();
        }

        String secondary = bean.isSwitch() ? bean.getImgCloseUrl() : bean.getImgOpenUrl();
        if (!TextUtils.isEmpty(secondary)) {
            return secondary.trim();
        }

        String logo = bean.getImgLogoUrl();
        if (!TextUtils.isEmpty(logo)) {
            return logo.trim();
        }

        return "";
    }

    public static String toLoadUrl(String iconPath) {
        if (TextUtils.isEmpty(iconPath)) {
            return "";
        }
        String trimmed = iconPath.trim();
        // URIs with a scheme and absolute paths under these storage roots are returned as they
        // are.
        if (trimmed.startsWith("http://")
                || trimmed.startsWith("https://")
                || trimmed.startsWith("file://")
                || trimmed.startsWith("content://")
                || trimmed.startsWith("android.resource://")
                || trimmed.startsWith("/storage/")
                || trimmed.startsWith("/sdcard/")
                || trimmed.startsWith("/data/")
                || trimmed.startsWith("/mnt/")) {
            return trimmed;
        }
        String base = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/");
        // Joins the parts with a single slash. A base ending in "/" plus "/a.png" gives base +
        // "a.png"; any other combination is simply concatenated.
        if (base.endsWith("/") && trimmed.startsWith("/")) {
            return base + trimmed.substring(1);
        }
        return base + trimmed;
    }

    public static String describeIconSource(MainBean bean) {
        if (bean == null) {
            return "device=null";
        }
        String meshName = bean.getBleMeshDevice() == null ? "null" : bean.getBleMeshDevice().getName();
        String resolvedPath = resolveIconPath(bean);
        return "dataId=" + bean.getDataId()
                + ", meshName=" + meshName
                + ", dataName=" + bean.getDataName()
                + ", modelName=" + bean.getModelName()
                + ", groupName=" + bean.getGroupName()
                + ", switch=" + bean.isSwitch()
                + ", openUrl=" + bean.getImgOpenUrl()
                + ", closeUrl=" + bean.getImgCloseUrl()
                + ", logoUrl=" + bean.getImgLogoUrl()
                + ", resolvedPath=" + resolvedPath
                + ", loadUrl=" + toLoadUrl(resolvedPath);
    }
}
