/*
 * Backs the main screen with two jobs. sendNotification builds and posts a reminder that reopens
 * MainActivity. getTypeList fetches the lighting type list through the inherited doSubscribe and
 * publishes it on typeListLiveData. Both read the context through mContext.get(), and a failed
 * request reports its code on the shared netErre.
 */
package com.fenlerix.bluetoothled.ui.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.LightingType;

import java.util.List;

public class MainViewModel extends BaseMvvmViewModel{

    /**
     * Declared as MutableLiveData but built as a MediatorLiveData; only getTypeList writes it, and
     * only with a non-null list.
     */
    public MutableLiveData<List<LightingType.DataBean>> typeListLiveData = new MediatorLiveData<>();

    public MainViewModel(Context application) {
        super(application);
    }

    public void sendNotification() {
        NotificationManager naManager =
                (NotificationManager) (mContext.get().getSystemService(Context.NOTIFICATION_SERVICE));

        // Stays "default" below Android O, where NotificationCompat ignores the channel id; on O
        // and later it is replaced by the "chat" channel created below.
        String channelId = "default";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "chat";
            String channelName = "消息提醒";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationChannel.setBypassDnd(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.canShowBadge();
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            // Re-creating a channel that already exists keeps the settings it first got, so
            // changing importance, lights or vibration here has no effect on installed apps that
            // already made it.
            naManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(mContext.get(), channelId);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(mContext.get().getResources().getString(R.string.not_open_location_notify));
        builder.setContentText(mContext.get().getResources().getString(R.string.not_open_search_fail));
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder);
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.get().getResources(),
                R.mipmap.logo2));
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setAutoCancel(true);
        Context context = mContext.get().getApplicationContext();
        Intent gotoIntent = new Intent(context, MainActivity.class);
        gotoIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // With SINGLE_TOP and CLEAR_TOP, a MainActivity already in the task comes to the front
        // with the activities above it cleared, instead of a second copy starting.
        gotoIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required on Android 12 and later; with request code 0 and the same
        // intent, repeated calls reuse one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, gotoIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        // The fixed id 1 makes each call replace the notification still showing rather than adding
        // another.
        naManager.notify(1, builder.build());
    }

    public void getTypeList() {
        doSubscribe(Api.getDefault(1).getTypeList(), new LoadingDialogObserver<LightingType>(false, mContext.get()) {
            @Override
            public void onSuccess(LightingType bean) {
                // A null response or null data leaves typeListLiveData untouched, so observers
                // keep the last list they got.
                if (bean != null && bean.getData() != null) {
                    typeListLiveData.setValue(bean.getData());
                }
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }

}
