// Stand-in for Realtek's androidx helper library (com.realtek.androidx.core.notification):
// opens the system page where the user lets the app listen to notifications.
package com.realtek.androidx.core.notification

import android.content.Context
import android.content.Intent
import android.provider.Settings

object RtkNotificationHelper {
    @JvmStatic
    fun openNotificationListenSettings(context: Context) {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
