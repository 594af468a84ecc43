// Stand-in for Realtek's androidx helper library (com.realtek.androidx.core.content): the
// permissions the app declares in its manifest.
@file:JvmName("Permissions")

package com.realtek.androidx.core.content

import android.content.Context
import android.content.pm.PackageManager

fun Context.getAppRequestedPermissions(): Array<String> {
    return try {
        @Suppress("DEPRECATION")
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        info.requestedPermissions ?: emptyArray()
    } catch (e: PackageManager.NameNotFoundException) {
        emptyArray()
    }
}
