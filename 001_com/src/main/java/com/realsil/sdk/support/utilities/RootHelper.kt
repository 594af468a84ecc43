package com.realsil.sdk.support.utilities

import android.os.Build
import java.io.File

/**
 * Signs that the device is rooted: a test-keys build or a su binary on one of the usual paths.
 */
object RootHelper {
    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    @JvmStatic
    fun isRooted(): Boolean {
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) {
            return true
        }
        return SU_PATHS.any { File(it).exists() }
    }
}
