/*
 * Handles a broadcast: logs its title, msg and time extras (null when absent), shows a short toast
 * and dismisses notification ID 1.
 */
package com.oblanor.portal.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationClickReceiv";
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String msg = intent.getStringExtra("msg");
        String time = intent.getStringExtra("time");
        Log.i(TAG, "onReceive: title "+title);
        Log.i(TAG, "onReceive: msg "+msg);
        Log.i(TAG, "onReceive: time "+time);
        Toast.makeText(context, "Notification clicked", Toast.LENGTH_SHORT).show();

        // Dismiss the notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Only this app's notification with ID 1 is cancelled; one posted under any other ID
        // stays.
        notificationManager.cancel(1);
    }
}
