package com.realsil.sdk.support.utilities

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.realsil.sdk.core.logger.ZLogger

object IntentUtils {
    const val DEBUG = false

    // Huawei startup app control activity
    val startupAppControlComponent = ComponentName(
        "com.huawei.systemmanager",
        "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
    )

    /**
     * Explicit intent instead of implicit intent
     *
     * @param context        is used to query the target of this intent
     * @param implicitIntent is the implicit intent to be expanded
     * @return explicitIntent expanded from implicitIntent or null when there are multiple or none receivers found.
     */
    fun getExplicitIntent(context: Context, implicitIntent: Intent): Intent? {
        if (context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            // implicit service intents are still accepted below Lollipop
            return implicitIntent
        }
        val resolveInfoList = context.packageManager.queryIntentServices(implicitIntent, 0)
        // Zero matches or several matches both return null, because no single explicit target can
        // be chosen.
        if (resolveInfoList.size != 1) {
            return null
        }
        val serviceInfo = resolveInfoList[0].serviceInfo
        val packageName = serviceInfo.packageName
        val className = serviceInfo.name
        val component = ComponentName(packageName, className)
        // Copies the action, data and extras of the implicit intent and adds only the component.
        val explicitIntent = Intent(implicitIntent)
        explicitIntent.component = component
        return explicitIntent
    }

    /**
     * Get installed apps package name list in current device
     *
     * @param context is used to get PackageManager
     * @return a list of package names that stored installed apps in this device
     */
    fun getInstalledAppsPackageNameList(context: Context): List<String> {
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        mainIntent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
        // Only packages with a launcher activity are listed. A package with several launcher
        // activities appears once per activity, so the list can hold duplicates.
        val launcherApps = context.packageManager.queryIntentActivities(mainIntent, 0)
        val installedAppsPackageNameList: MutableList<String> = ArrayList()
        for (info in launcherApps) {
            val launcherAppsPkgName = info.activityInfo.applicationInfo.packageName
            installedAppsPackageNameList.add(launcherAppsPkgName)
        }
        return installedAppsPackageNameList
    }

    /**
     * Check whether the activity of activityClassName is running in foreground or not
     *
     * @param mContext          is context from which this function is called
     * @param activityClassName is the specified activity to be checked
     * @return whether the activity of activityClassName is running in foreground or not
     */
    fun isActivityRunning(mContext: Context, activityClassName: String): Boolean {
        var isRunning = false
        val activityManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the top task is inspected. The method returns true only when the named activity is
        // at the top of that task.
        val taskList = activityManager.getRunningTasks(1)
        if (taskList != null && !taskList.isEmpty()) {
            val runningActivity = taskList[0].topActivity
            // The comparison uses the fully qualified class name of the top activity.
            ZLogger.v(">>" + runningActivity!!.className)
            if (activityClassName == runningActivity.className) {
                isRunning = true
            }
        }
        return isRunning
    }

    /**
     * Check whether the app of packageName is installed in this Android device
     *
     * @param context     is current context to query all installed apps
     * @param packageName of the app to be searched in the target list
     * @return whether the app of packageName is installed
     */
    fun isAppInstalled(context: Context?, packageName: String): Boolean {
        // A null context or an empty package name returns false. An installed package without a
        // launcher activity also returns false.
        if (context != null) {
            if (!TextUtils.isEmpty(packageName)) {
                val mainIntent = Intent(Intent.ACTION_MAIN, null)
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                mainIntent.flags = (Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                val launcherApps = context.packageManager.queryIntentActivities(mainIntent, 0)
                for (info in launcherApps) {
                    val launcherAppsPkgName = info.activityInfo.applicationInfo.packageName
                    if (packageName == launcherAppsPkgName) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Check to see whether the service is running or not
     *
     * @param context     is used to get ActivityManager to query running services
     * @param serviceName is the service to be checked
     * @return whether the service is running or not
     */
    fun isServiceRunning(context: Context, serviceName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var isRunning = false

        // This compares process names, not service class names. It matches only when serviceName
        // equals the name of a running process.
        val appProcesses = activityManager.runningAppProcesses
        for (appProcess in appProcesses) {
            ZLogger.v(false, "processName=" + appProcess.processName)
            if (appProcess.processName == serviceName) {
                isRunning = true
            }
        }
        return isRunning
    }

    /**
     * Check to see whether the service is running
     *
     * @param context     is the application context to get ActivityManager
     * @param serviceName is the service to be checked
     * @return whether the service is running or not
     */
    fun isServiceRunning2(context: Context, serviceName: String): Boolean {
        var isRunning = false
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // At most 100 running services are scanned. A match is by class name alone, whatever
        // package the service belongs to.
        val runningServiceInfoList =
            activityManager.getRunningServices(100) as ArrayList<ActivityManager.RunningServiceInfo>
        for (runningServiceInfo in runningServiceInfoList) {
            ZLogger.v(
                false, "runningServiceInfo.service.getClassName()="
                        + runningServiceInfo.service.className
            )
            if (runningServiceInfo.service.className == serviceName) {
                isRunning = true
                break
            }
        }
        return isRunning
    }

    /**
     * Opens a screen where the user can grant permissions to this package. Huawei devices get
     * their permission manager; every other device gets the settings app-details page for this
     * package.
     */
    fun route2ReqPermission(context: Context) {
        ZLogger.d(
            String.format(
                "Build.MANUFACTURER=%s, BRAND=%s, MODEL=%s, BOOTLOADER=%s",
                Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.BOOTLOADER
            )
        )
        val intent = Intent()
        // Exact, case-sensitive comparison against Build.MANUFACTURER.
        if (MANUFACTURER.HUAWEI == Build.MANUFACTURER) {
            // NEW_TASK allows this to start from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName", context.packageName)
            val comp = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            intent.component = comp
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val comp = ComponentName(
                "com.android.settings",
                "com.android.settings.applications.InstalledAppDetails"
            )
            intent.component = comp
            intent.data = Uri.parse("package:" + context.packageName)
        }
        try {
            // Resolving first means a missing vendor or settings component is logged instead of
            // being started. Any exception from starting the activity is logged and not rethrown.
            if (context.packageManager.resolveActivity(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                ) != null
            ) {
                context.startActivity(intent)
            } else {
                ZLogger.w("cannot resolve permission activity")
            }
        } catch (e: Exception) {
            ZLogger.e(e.toString())
        }
    }

    /**
     * Holds manufacturer strings that are compared against Build.MANUFACTURER.
     */
    interface MANUFACTURER {
        companion object {
            const val HUAWEI = "HUAWEI"
        }
    }
}
