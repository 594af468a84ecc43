package com.realsil.sdk.support.base

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.realsil.sdk.core.logger.ZLogger

/**
 * Base of the support library's services; notificationId is the id of the service's foreground
 * notification, which subclasses cancel when they stop.
 */
abstract class BaseService : Service() {
    @JvmField
    protected var notificationId: Int = 1

    override fun onCreate() {
        super.onCreate()
        ZLogger.v("${javaClass.simpleName} onCreate")
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        ZLogger.v("${javaClass.simpleName} onDestroy")
    }
}
