/*
 * Adds a String extension that reads the URI scheme to decide whether the string points at content
 * on the device.
 */
package cc.shinichi.library.util

import android.content.ContentResolver
import android.net.Uri
import java.util.Locale

object UtilExt {

    fun String.isLocalFile(): Boolean {
        val scheme = Uri.parse(this).scheme?.lowercase(Locale.ROOT)
        return when {
            scheme == ContentResolver.SCHEME_FILE -> true
            scheme == ContentResolver.SCHEME_CONTENT -> true
            scheme == ContentResolver.SCHEME_ANDROID_RESOURCE -> true
            // A bare absolute path parses with no scheme, so "/sdcard/a.jpg" counts as local.
            scheme == null && this.startsWith("/") -> true
            this.startsWith("file:///android_asset/") -> true
            else -> false
        }
    }

}
