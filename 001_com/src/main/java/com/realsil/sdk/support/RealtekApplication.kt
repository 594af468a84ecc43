/*
 * Base Application that stores the application context statically, logs device and native-library
 * details at start and on uncaught exceptions, and tracks foreground state. Activity start and
 * stop callbacks keep a count of started activities. The count drives a shared foreground flag,
 * and the overridable onEnterFrontground and onEnterBankground hooks run only when that flag
 * flips.
 */
package com.realsil.sdk.support

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.support.utilities.RootHelper
import java.io.File
import java.util.Arrays
import java.util.Locale

open class RealtekApplication : Application() {
    /**
     * Activities between onActivityStarted and onActivityStopped; zero means background.
     */
    private var startedActivityCount = 0

    private val activityLifecycleCallbacks: ActivityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        // Started and stopped share one check. Opening a second activity before the first stops
        // gives counts 1, 2, then 1, so no hook fires during the switch.
        override fun onActivityStarted(activity: Activity) {
            startedActivityCount++
            if (startedActivityCount > 0) {
                if (!isForeground()) {
                    onEnterFrontground()
                }
                // Set after the hook, so isForeground() inside onEnterFrontground still reports
                // false.
                setForeground(true)
            } else {
                if (isForeground()) {
                    onEnterBankground()
                }
                setForeground(false)
            }
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        // Stopping the last activity brings the count to 0, which calls onEnterBankground once and
        // clears the flag.
        override fun onActivityStopped(activity: Activity) {
            startedActivityCount--
            if (startedActivityCount > 0) {
                if (!isForeground()) {
                    onEnterFrontground()
                }
                setForeground(true)
            } else {
                if (isForeground()) {
                    onEnterBankground()
                }
                setForeground(false)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before logging and RtkSupport.initialize run, so the static context is already
        // available to them.
        realtekApplicationContext = applicationContext
        ZLogger.d(true,systemInfo)

        // The previous default handler is kept, so uncaught exceptions are printed and logged
        // here and then passed on to it.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(thread: Thread, e: Throwable) {
                e.printStackTrace()
                ZLogger.e("UncaughtException: $e")
                ZLogger.d(true,systemInfo)
                // With no earlier handler, handling ends after logging.
                previousHandler?.uncaughtException(thread, e)
            }
        })

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        RtkSupport.initialize(this, true)
    }

    /**
     * Rebuilt on every read. When listFiles returns null, for an unreadable directory, the library
     * listing is left out.
     */
    private val systemInfo: String
        get() {
            val sb = StringBuilder()
            sb.append(String.format(
                Locale.US,
                "SDK_INT: %d\nDevice name: %s\nAndroid Version:%s\nManufacture: %s\nModel: %s ",
                Build.VERSION.SDK_INT,
                Build.DEVICE,
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL
            ))
            sb.append("\nsupportedABIS: ")
            sb.append(Arrays.toString(Build.SUPPORTED_ABIS))
            sb.append("\nisRooted:").append(RootHelper.isRooted())
            // getCurrentWebViewPackage exists only from API 26 and may return null without a
            // WebView provider.
            if (Build.VERSION.SDK_INT >= 26) {
                val info = WebView.getCurrentWebViewPackage()
                if (info != null) {
                    sb.append("\nWebView version: ").append(info.versionName)
                }
            }
            val libDir = applicationInfo.nativeLibraryDir
            sb.append("\nnativeLibraryDir=").append(libDir)
            val file = File(libDir)
            val fileList = file.listFiles()
            if (fileList != null) {
                for (curFile in fileList) {
                    sb.append("\n\t").append(curFile.name)
                }
            }
            return sb.toString()
        }

    /**
     * Reads the same companion-held flag as the companion's isForeground.
     */
    fun isForeground(): Boolean {
        return foreground
    }

    open fun onEnterBankground() {
        ZLogger.v("onEnterBankground")
    }

    open fun onEnterFrontground() {
        ZLogger.v("onEnterFrontground")
    }

    override fun onLowMemory() {
        ZLogger.v("onLowMemory")
        super.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        ZLogger.d("onTerminate")
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    override fun onTrimMemory(level: Int) {
        ZLogger.d("onTrimMemory, level=$level")
        super.onTrimMemory(level)
    }

    companion object {
        /**
         * get global application context
         *
         * @return application context [android.app.Application]
         */
        @SuppressLint("StaticFieldLeak")// use Application Context
        var realtekApplicationContext: Context? = null
            private set
        /**
         * Within this class only the lifecycle callbacks change it, but setForeground is public.
         */
        private var foreground = false

        fun setForeground(foreground: Boolean) {
            this.foreground = foreground
        }

        fun isForeground(): Boolean {
            return foreground
        }

        /**
         * Returns the name of the running process with this pid, or null when the process list is
         * unavailable or nothing matches.
         */
        fun getProcessName(cxt: Context, pid: Int): String? {
            val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningApps = am.runningAppProcesses ?: return null
            for (procInfo in runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName
                }
            }
            return null
        }
    }
}
