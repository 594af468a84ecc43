/*
 * Formats byte counts with truncating division, e.g. 1536 gives "1 KB" and 1048575 gives "1023
 * KB".
 */
@file:JvmName("NumberUtilsKt")

package com.realsil.sdk.support.utilities

const val KB: Int = 1024

const val MB: Int = KB * KB

fun Long.formattedDataSize(): String {
    return if (this >= MB) {
        "${(this / MB)} MB"
    } else if (this >= KB) {
        "${(this / KB)} KB"
    } else {
        "$this B"
    }
}
