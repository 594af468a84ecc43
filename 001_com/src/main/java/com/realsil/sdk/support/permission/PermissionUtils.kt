/*
 * Collects stateless Android permission helpers that build the list of runtime permissions a set
 * of features needs, filter out those already granted, check grant results and rationale state,
 * and open the matching system settings screens. A typical flow is getRequestPermissions, then
 * filterPermissions, then a platform request, then verifyPermissions on the returned results.
 * Storage access splits at API 30: newer devices use the all-files-access settings screen and an
 * app-ops check, and older ones use the READ_EXTERNAL_STORAGE runtime permission, each with its
 * own request code. Most settings launchers catch failures and log them with ZLogger, but
 * toApplicationInfo, openPush and the two private launchers let exceptions reach the caller.
 */
package com.realsil.sdk.support.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.realsil.sdk.core.logger.ZLogger

import java.util.Locale

object PermissionUtils {

    /**
     * These request codes let callers tell the two storage outcomes apart: 2 arrives through
     * onRequestPermissionsResult for the runtime permission, and 1 arrives through
     * onActivityResult for the settings screen.
     */
    const val READ_EXTERNAL_STORAGE_PERMISSION_REQUEST = 2
    const val MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST = 1
    /**
     * App-ops operation name that hasManageStorageAccess checks through unsafeCheckOpNoThrow.
     */
    const val MANAGE_EXTERNAL_STORAGE_PERMISSION = "android:manage_external_storage"

    const val NOT_APPLICABLE = "N/A"

    /**
     * Returns true on every call and never consults Build.VERSION.
     */
    fun isMarshmallow(): Boolean {
        return true
    }

    /**
     * 推送是否打开
     */
    fun isNotificationEnabled(context: Context): Boolean {
        // Reflects the app-wide notification switch, not the state of any single channel.
        return NotificationManagerCompat.from(context.applicationContext).areNotificationsEnabled()
    }

    /**
     * 是否存在任意通知渠道
     */
    fun hasAnyNotificationChannel(context: Context): Boolean {
        val notificationChannels =
            NotificationManagerCompat.from(context.applicationContext).notificationChannels
        // Gives false when the app has created no channels, which is also the case on devices
        // without channel support.
        return !notificationChannels.isEmpty()
    }

    /**
     * 检测是否开启通知监听服务
     * @return true 已开启 false 未开启
     */
    fun hasNotificationListenerPermission(context: Context): Boolean {
        val notificationListenerServiceEnabled =
            Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        // The secure setting stores all enabled listener components as one string, so a substring
        // match on the package name decides the result. A null setting, meaning no listeners are
        // enabled, gives false.
        return notificationListenerServiceEnabled != null && notificationListenerServiceEnabled.contains(
            context.packageName
        )
    }

    fun getRequestPermissions(
        activity: AppCompatActivity,
        bluetooth: Boolean = false,
        externalStorage: Boolean = false,
        location: Boolean = false,
        foregroundLocation: Boolean = false,
        phone: Boolean = false,
        readContacts: Boolean = false,
        writeContacts: Boolean = false,
        readCallLog: Boolean = false,
        writeCallLog: Boolean = false,
        accessNetwork: Boolean = false,
        camera: Boolean = false
    ): ArrayList<String> {
        val ret = ArrayList<String>()
        // Bluetooth permissions are added only when the app targets API 31 or higher and the
        // device also runs API 31 (S) or later. For example, targetSdk 30 on an API 33 device adds
        // nothing for bluetooth.
        if (bluetooth && activity.applicationInfo.targetSdkVersion >= 31 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ret.add(Manifest.permission.BLUETOOTH_CONNECT)
            ret.add(Manifest.permission.BLUETOOTH_SCAN)
        }
        //add for location information permission
        if (location) {
            ret.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            ret.add(Manifest.permission.ACCESS_FINE_LOCATION)
            // foregroundLocation only has an effect together with location, and it adds its
            // permission only on API 34 or later, where the permission is referenced by its string
            // name.
            if (foregroundLocation) {
                if (Build.VERSION.SDK_INT >= 34) {
                    ret.add("android.permission.FOREGROUND_SERVICE_LOCATION")
                }
            }
        }
        if (phone) {
            //add for phone information permission
            ret.add(Manifest.permission.CALL_PHONE)
            ret.add(Manifest.permission.READ_PHONE_STATE)
            ret.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        if (readContacts) {
            ret.add(Manifest.permission.READ_CONTACTS)
        }
        if (writeContacts) {
            ret.add(Manifest.permission.WRITE_CONTACTS)
        }
        if (readCallLog) {
            ret.add(Manifest.permission.READ_CALL_LOG)
        }
        if (writeCallLog) {
            ret.add(Manifest.permission.WRITE_CALL_LOG)
        }
        // Storage permissions are added only below API 31. On API 31 and later, externalStorage
        // contributes nothing to the list.
        if (externalStorage && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ret.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            ret.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (accessNetwork) {
            ret.add(Manifest.permission.ACCESS_WIFI_STATE)
            ret.add(Manifest.permission.CHANGE_WIFI_STATE)
            ret.add(Manifest.permission.INTERNET)
            ret.add(Manifest.permission.ACCESS_NETWORK_STATE)
        }
        if (camera) {
            ret.add(Manifest.permission.CAMERA)
        }
        // Entries follow the order of the checks above, and no entry repeats because each flag
        // adds a distinct set. For example, location=true and camera=true gives COARSE, FINE,
        // CAMERA.
        return ret
    }

    fun shouldShowRequestPermissionRationale(
        activity: Activity?,
        permissions: Array<String?>
    ): Boolean {
        // Returns true only when the platform would show a rationale for every listed permission.
        // An empty array gives false, and a null activity or null entry throws through the !!
        // operators.
        if (permissions.isEmpty()) return false
        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission!!)) {
                return false
            }
        }
        return true
    }

    /**
     * 开启定位
     */
    fun openLocation(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }

    fun verifyPermissions(grantResults: IntArray): Boolean {
        // Treats an empty result array as failure. Otherwise any value other than
        // PERMISSION_GRANTED fails, so [0, -1] returns false.
        if (grantResults.isEmpty()) {
            return false
        }
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * From API 30 (R) this opens the all-files-access screen, whose outcome arrives in
     * onActivityResult with code 1. Earlier versions request READ_EXTERNAL_STORAGE with code 2.
     */
    fun requestStoragePermission(activity: AppCompatActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            openManageAllFilesSettings(activity)
        } else {
            requestReadStoragePermission(activity)
        }
    }

    /**
     * Uses the same API 30 split as requestStoragePermission, so the check matches the kind of
     * access that was requested.
     */
    fun checkStoragePermission(activity: AppCompatActivity): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasManageStorageAccess(activity)
        } else {
            hasReadStoragePermission(activity)
        }
    }

    private fun requestReadStoragePermission(activity: AppCompatActivity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            READ_EXTERNAL_STORAGE_PERMISSION_REQUEST
        )
    }

    private fun hasReadStoragePermission(activity: AppCompatActivity): Boolean {
        val result = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private fun hasManageStorageAccess(activity: AppCompatActivity): Boolean {
        val appOps = activity.getSystemService(AppOpsManager::class.java)
        // Access counts as granted if the app op reports MODE_ALLOWED for this uid and package, or
        // if the platform reports the app as an external storage manager.
        return appOps.unsafeCheckOpNoThrow(
            MANAGE_EXTERNAL_STORAGE_PERMISSION, activity.applicationInfo.uid,
            activity.packageName
        ) == AppOpsManager.MODE_ALLOWED || Environment.isExternalStorageManager()
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private fun openManageAllFilesSettings(activity: AppCompatActivity) {
        try {
            // A failure to start the screen is only logged, so the caller gets no signal and no
            // activity result arrives.
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST
            )
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }

    /**
     * 开启应用程的通知权限
     */
    fun openPush(activity : Activity) {
        val intent = Intent()
        // Passes the package name under two extra keys and the uid under a third. startActivity is
        // not wrapped in try, so a device without this screen throws to the caller.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
        intent.putExtra("app_package", activity.packageName)
        intent.putExtra("app_uid", activity.applicationInfo.uid)
        activity.startActivity(intent)
    }

    fun checkSelfPermissions(context: Context?, permissions: Array<String?>): Boolean {
        // Applies the same all-or-nothing rule as verifyPermissions but asks the platform
        // directly. An empty array gives false, the first ungranted entry ends the loop, and a
        // null context or null entry throws.
        if (permissions.size < 1) {
            return false
        }
        for (permission in permissions) {
            val hasPermission = ContextCompat.checkSelfPermission(
                    context!!, permission!!
                )
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 定位服务是否开启
     */
    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager = context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // From API 28 (P) the single location switch is read. On earlier versions, location counts
        // as on when either the GPS or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled
        }
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Reports whether this package is exempt from battery optimizations, and pairs with
        // requestIgnoreBatteryOptimizations.
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    fun toSystemConfig(activity: Activity) {
        try {
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }


    fun toApplicationInfo(activity: Activity) {
        val intent = Intent()
        // NEW_TASK and a package: URI open this app's details page. Exceptions are not caught
        // here, which is what lets toPermissionSetting fall back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    fun toPermissionSetting(activity: Activity) {
        try {
            // If the app details page cannot be opened, this falls back to the top-level settings
            // screen.
            toApplicationInfo(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            toSystemConfig(activity)
        }
    }

    /**
     * Keeps only the permissions not yet granted, in input order, and logs the granted ones at
     * verbose level. For example, [CAMERA, INTERNET] with INTERNET granted returns [CAMERA], and
     * an empty result means nothing needs requesting.
     */
    fun filterPermissions(activity: AppCompatActivity, permissionsNeeded: ArrayList<String>): Array<String> {
        val permissions = ArrayList<String>()
        for (item in permissionsNeeded) {
            if (ActivityCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(item)
            } else {
                ZLogger.v(String.format("[%s] granted", item))
            }
        }
        return permissions.toTypedArray()
    }


    fun goVendorSettings(context: Context) {
        // Compares Build.BRAND, lowercased with the default locale, against a fixed list of brand
        // names and tries that brand's system management screens. A null or unlisted brand does
        // nothing. Within a brand, each attempt that throws moves to the next candidate, and a
        // final failure is swallowed.
        val manufacturer = Build.BRAND ?: return
        if ("huawei" == manufacturer.lowercase(
                Locale.getDefault()
            ) || "honor" == manufacturer.lowercase(
                Locale.getDefault()
            )
        ) {
            try {
                launchComponent(
                    context,
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                )
            } catch (e: Exception) {
                try {
                    launchComponent(
                        context,
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                    )
                } catch (e1: Exception) {
                    try {
                        launchComponent(
                            context,
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                        )
                    } catch (e2: Exception) {
                    }
                }
            }
        } else if ("xiaomi" == manufacturer.lowercase(
                Locale.getDefault()
            )
        ) {
            try {
                launchComponent(
                    context,
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                )
            } catch (e: Exception) {
            }
        } else if ("oppo" == manufacturer.lowercase(
                Locale.getDefault()
            )
        ) {
            try {
                startLaunchIntent(context, "com.coloros.phonemanager")
            } catch (e1: Exception) {
                try {
                    startLaunchIntent(context, "com.oppo.safe")
                } catch (e2: Exception) {
                    try {
                        startLaunchIntent(context, "com.coloros.oppoguardelf")
                    } catch (e3: Exception) {
                        // showActivity catches and logs its own exceptions, so this last fallback
                        // never throws out of the chain.
                        showActivity(context, "com.coloros.safecenter")
                    }
                }
            }
        } else if ("vivo" == manufacturer.lowercase(Locale.getDefault())) {
            Intent().putExtra("packageName", context.packageName)
            try {
                launchComponent(
                    context,
                    "com.android.permissioncontroller",
                    "com.android.packageinstaller.permission.ui.ManagePermissionsActivity"
                )
            } catch (e: Exception) {
                try {
                    showActivity(context, "com.iqoo.secure")
                } catch (e1: Exception) {
                }
            }
        } else if ("meizu" == manufacturer.lowercase(
                Locale.getDefault()
            )
        ) {
            try {
                showActivity(context, "com.meizu.safe")
            } catch (e: Exception) {
            }
        } else if ("samsung" == manufacturer.lowercase(
                Locale.getDefault()
            )
        ) {
            try {
                startLaunchIntent(context, "com.samsung.android.sm_cn")
            } catch (e: Exception) {
                try {
                    showActivity(context, "com.samsung.android.sm")
                } catch (e1: Exception) {
                }
            }
        } else if ("letv" == manufacturer.lowercase(
                Locale.getDefault()
            )
        ) {
            try {
                launchComponent(
                    context,
                    "com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.AutobootManageActivity"
                )
            } catch (e: Exception) {
            }
        } else if ("smartisan" == manufacturer.lowercase(
                Locale.getDefault()
            )
        ) {
            try {
                showActivity(context, "com.smartisanos.security")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 申请忽略电池优化（省电模式）
     */
    fun requestIgnoreBatteryOptimizations(activity: Activity, requestCode: Int) {
        try {
            @SuppressLint("BatteryLife") val intent =
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The package: URI names this app for the system dialog. The outcome returns to
            // onActivityResult with the caller's requestCode, and a launch failure is only logged.
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }

    /**
     * Opens a package's launch intent and logs instead of throwing on failure, so callers cannot
     * tell that nothing opened.
     */
    fun showActivity(context: Context, packageName: String) {
        try {
            context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName))
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }

    /**
     * Performs the same launch as showActivity but lets exceptions propagate, which is what drives
     * the fallback chains in goVendorSettings.
     */
    private fun startLaunchIntent(context: Context, packageName: String) {
        context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName))
    }

    /**
     * Starts an explicit activity by package and class name. NEW_TASK is added because the context
     * may not be an Activity, and a missing component throws to the caller.
     */
    private fun launchComponent(context: Context, packageName: String, activityDir: String) {
        val componentName = ComponentName(packageName, activityDir)
        val intent = Intent()
        intent.component = componentName
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
