/*
 * Returns the path of the first storage volume that has a UUID, as an extension on Context; Java
 * callers reach it through the StorageUtilsKt class. Volumes without a UUID are skipped. It
 * returns "" when there are no volumes, none qualifies, or any step throws.
 */
@file:JvmName("StorageUtilsKt")

package com.realsil.sdk.support.file

import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import com.realsil.sdk.core.logger.ZLogger
import java.io.File

fun Context.getUsbStoragePath():String {
    try {
        val sm2 = getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val volumeInfos = sm2.getStorageVolumes()
        if (volumeInfos.size > 0) {
            for (i in volumeInfos.indices) {
                if (volumeInfos.get(i).getUuid() != null) {
                    var f: File?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // getDirectory can return null; the f!! below then throws, and the catch
                        // turns that into "".
                        f = volumeInfos.get(i).getDirectory()
                    } else {
                        // Before API 30 getDirectory does not exist, so the hidden getPathFile is
                        // reached by reflection. Any failure lands in the catch and gives "".
                        f = volumeInfos.get(i)::class.java.getMethod("getPathFile")
                            .invoke(volumeInfos.get(i)) as File
                    }
                    val path: String = f!!.getPath()
                    return path
                }
            }
        } else {
            ZLogger.w("no volumeInfos exist")
        }
    } catch (e: Exception) {
        ZLogger.e(" check udisk error = " + e.message)
    }
    return ""
}
