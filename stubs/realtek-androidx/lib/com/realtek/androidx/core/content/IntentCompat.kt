// Stand-in for Realtek's androidx helper library (com.realtek.androidx.core.content.IntentCompat):
// typed Parcelable extras on every Android version.
package com.realtek.androidx.core.content

import android.content.Intent
import android.os.Build
import android.os.Parcelable

object IntentCompat {
    @JvmStatic
    fun <T : Parcelable> getParcelableExtra(intent: Intent, name: String, clazz: Class<T>): T? {
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(name, clazz)
        } else {
            @Suppress("DEPRECATION")
            val value = intent.getParcelableExtra<Parcelable>(name)
            if (clazz.isInstance(value)) clazz.cast(value) else null
        }
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableExtraCompat(intent: Intent, name: String, clazz: Class<T>): T? {
        return getParcelableExtra(intent, name, clazz)
    }
}
