/*
 * Receives a broadcast, reads a package name from the intent's data URI and checks whether it
 * equals this app's own package.
 */
package com.fenlerix.bluetoothled.app.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**外部广播接收器
 */
public class MyKillBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent==null){
            return ;
        }

        Uri uri = intent.getData();
        // For a URI such as package:x, the scheme-specific part is just x.
        String data = uri.getSchemeSpecificPart();
        if (data != null && data.equals(context.getPackageName()))
        {
        }
    }
}
