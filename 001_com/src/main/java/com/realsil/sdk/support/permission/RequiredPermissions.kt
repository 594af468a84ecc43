/*
 * Holds, as boolean flags, which permission-related capabilities are required. The flags are
 * filled either from an array of permission names via create or from a bit mask via fromIndicator.
 * Each path overwrites only some flags and leaves the others at their current values.
 */
package com.realsil.sdk.support.permission

import android.os.Build

class RequiredPermissions {

    /**
     * 外部存储权限
     */
    var storageEnabled = false

    /**
     * 定位信息状态
     */
    var location = true

    /**
     * 手机的前台定位权限
     * FOREGROUND_SERVICE_LOCATION
     */
    var foregroundLocation = false

    /**
     * 状态栏通知
     */
    var notification = true

    /**
     * 获取通知监听的状态
     */
    var bindNotificationListenerService = false

    /**
     * 后台运行
     */
    var backgroundRunning = true
    /**
     * 电池优化,省电模式开关
     */
    var batteryOptimization = true
    
    /**
     * Sets the storage, location, notification and listener flags from the presence of their
     * permission names. foregroundLocation is re-read only when it is already true and the device
     * runs API 34 or later, so a false value stays false.
     */
    fun create(permissions: Array<String>) {
        storageEnabled = permissions.contains("android.permission.READ_EXTERNAL_STORAGE")
        location = permissions.contains("android.permission.ACCESS_FINE_LOCATION") || permissions.contains("android.permission.ACCESS_COARSE_LOCATION")
        if (foregroundLocation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            foregroundLocation = permissions.contains("android.permission.FOREGROUND_SERVICE_LOCATION")
        }
        notification = permissions.contains("android.permission.POST_NOTIFICATIONS")
        bindNotificationListenerService = permissions.contains("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
    }

    /**
     * Decodes a bit mask. For example, 0x14 (20) sets storageEnabled and location to true and the
     * other three flags to false, while foregroundLocation and bindNotificationListenerService are
     * left unchanged.
     */
    fun fromIndicator(indicator: Int) {
        storageEnabled = indicator and INDICATOR_STORAGE == INDICATOR_STORAGE
        backgroundRunning = indicator and INDICATOR_BACKGROUND_RUNNING == INDICATOR_BACKGROUND_RUNNING
        batteryOptimization = indicator and INDICATOR_BATTERY_OPTIMIZATION == INDICATOR_BATTERY_OPTIMIZATION
        location = indicator and INDICATOR_LOCATION == INDICATOR_LOCATION
        notification = indicator and INDICATOR_NOTIFICATION == INDICATOR_NOTIFICATION
    }

    companion object {
        const val INDICATOR_NA = 0x0
        const val INDICATOR_BACKGROUND_RUNNING = 0x1
        const val INDICATOR_BATTERY_OPTIMIZATION = 0x1 shl 1
        const val INDICATOR_LOCATION = 0x1 shl 2
        const val INDICATOR_NOTIFICATION = 0x1 shl 3
        const val INDICATOR_STORAGE = 0x1 shl 4
    }
}
