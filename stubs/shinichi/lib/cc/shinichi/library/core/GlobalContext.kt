// Stand-in for ImagePreview's GlobalContext (cc.shinichi.library.core): the application's context.
package cc.shinichi.library.core

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("PrivateApi")
object GlobalContext {
    /** The running application, taken from the process's ActivityThread. */
    val context: Context by lazy {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
