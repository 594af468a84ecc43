package com.realsil.sdk.support

import android.content.Context
import com.realsil.sdk.core.RtkConfigure
import com.realsil.sdk.core.RtkCore
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.support.scanner.RtkBtSettings
import com.realsil.sdk.support.settings.RtkSettings
import com.realsil.sdk.support.utilities.DialogUtils

/**
 * provide util classes to explore the available features and ways to interact.
 */
object RtkSupport {

    const val RTK_ACTION_SETTINGS_BT_SCAN_FILTER = "rtk.action.settings.BT_SCAN_FILTER"
    const val RTK_ACTION_SETTINGS_BT_LE_SCAN_FILTER = "rtk.action.settings.BT_LE_SCAN_FILTER"

    /**
     * Get Rtk Support Version
     */
    val version: String
        get() = "1.7.50"

    /**
     * Initialize Rtk Support
     *
     * @param context Interface to global information about an application environment.
     * @param debugEnabled open assistant logs
     */
    fun initialize(context: Context, debugEnabled: Boolean) {
        // The first argument is always true, so this line is logged whatever debugEnabled is. The
        // version text repeats the version getter, so keep the two equal.
        ZLogger.v(
            true, String.format(
                "%s:%s:%s",
                "com.realsil.sdk",
                "rtk-support",
                "1.7.50"
            )
        )
        RtkSettings.initialize(context, debugEnabled)
        RtkBtSettings.initialize(context, debugEnabled)
        DialogUtils.initialize(context)
    }

    /**
     * Initialize RTK Support Core
     *
     * This is a simple {wrapper} function. It invokes
     *
     * ```
     *  RtkCore.initialize(context, rtkConfigure)
     *  RtkSupport.initialize(context, rtkConfigure.isDebugEnabled())
     * ```
     */
    @Synchronized
    fun initialize(context: Context, configure: RtkConfigure) {
        // Core is set up before the support modules so they start after it.
        RtkCore.initialize(context, configure)

        // The debug flag comes from the same configure object, so core and support share one
        // logging setting.
        initialize(context, configure.isDebugEnabled)
    }
}
