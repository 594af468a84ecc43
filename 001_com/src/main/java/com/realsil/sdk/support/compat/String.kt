/*
 * Drops the last dot and everything after it: "fw.v2.bin" gives "fw.v2".
 */
package com.realsil.sdk.support.compat

fun String.removeFileSuffix(): String {
    val pos = this.lastIndexOf(".")
    if (pos < 0) {
        return this
    }
    return this.substring(0, pos)
}
