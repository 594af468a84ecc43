/*
 * Sends a quit record for the launch page, built by TrackingHelper and stamped with the removal
 * time, when the app's task is swiped away.
 */
package com.fenlerix.bluetoothled.app.track;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlerix.bluetoothled.bean.TrackPointBean;

import java.util.Calendar;

/**
 * 随主界面启动，应用被从最近任务中划掉时上报离开应用
 */
public class KeepLifeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        TrackingHelper helper = TrackingHelper.getInstance(this);
        TrackPointBean bean = helper.getUploadPageBean(PageConstants.LAUNCH, PageConstants.LAUNCH, null);
        // A relevance id is set only when the helper has a current id.
        if (helper.getCurrentId() != null) {
            bean.setRelevanceId(helper.getCurrentId());
        }
        bean.setEndTime(Calendar.getInstance().getTimeInMillis());
        helper.uploadQuitPageBean(bean);
        super.onTaskRemoved(rootIntent);
        // The service stops itself once the record is sent.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
