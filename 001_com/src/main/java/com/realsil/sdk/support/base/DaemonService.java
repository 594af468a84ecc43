/*
 * Abstract base for services that returns START_STICKY on every start command and, after base
 * cleanup in onDestroy, cancels the notification stored in the inherited notificationId.
 */
package com.realsil.sdk.support.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public abstract class DaemonService extends BaseService {

    /**
     * Keeps the service sticky so the system restarts it after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getSystemService can return null, so the cancel is guarded.
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }
}
