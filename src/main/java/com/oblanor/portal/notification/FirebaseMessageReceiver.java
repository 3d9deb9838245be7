/*
 * Receives Firebase Cloud Messaging events and turns incoming messages into system notifications.
 * onNewToken stores each new registration token through SessionManager. onMessageReceived reads
 * fields from the data payload, or else from the notification payload, and hands them to
 * showNotification. showNotification picks one of four RemoteViews builders by a type string,
 * makes sure the "com.oblanor.portal" channel exists on Android O and later, and posts the
 * notification under a random ID. SaveToken sends a token, the device name and the device type to
 * the server through Retrofit without blocking the caller.
 */
package com.oblanor.portal.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.oblanor.portal.R;
import com.oblanor.portal.activity.MainActivity;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.helper.DeviceName;
import com.oblanor.portal.model.TokenResponseModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageReceiver";
    /**
     * Set in onNewToken, which creates a new SessionManager each time a token arrives.
     */
    SessionManager sessionManager;

    @Override
    public void onNewToken(@NonNull String s) {
        Log.i(TAG, "onNewToken: ");
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.saveDeviceToken(s);
        Log.i(TAG, "onNewToken: saved");
        // Logs true when reading the token back from SessionManager returns the value just saved.
        Log.i(TAG, "onNewToken: test==>>"+s.equals(sessionManager.getDeviceToken()));
    }

    /**
     * Queues an asynchronous ApiInterface.SaveToken request with the employee ID, token, device
     * name and device type, then returns at once. The outcome arrives later in one of the two
     * callbacks below.
     */
    private void SaveToken(String EmpID,String Token,String DeviceType) {
    Log.i(TAG, "SaveToken: ");
    String DeviceName = new DeviceName().getDeviceName();
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    Call<TokenResponseModel> userCall = apiInterface.SaveToken(EmpID,Token,DeviceName,DeviceType);
    userCall.enqueue(new Callback<TokenResponseModel>() {
        // Retrofit calls onResponse for any HTTP reply, including error statuses, for which body()
        // is null. Only the body is logged here.
        @Override
        public void onResponse(Call<TokenResponseModel> call, Response<TokenResponseModel> response) {
            Log.i(TAG, "onResponse: success");
            Log.i(TAG, "onResponse: "+response.body());
        }

        // Called on a network or conversion failure. Retrofit on Android delivers it on the main
        // thread, so a Toast with the exception message can be shown from here.
        @Override
        public void onFailure(Call<TokenResponseModel> call, Throwable t) {
            Log.i(TAG, "onFailure: faield");
            Toast.makeText(getApplicationContext(), "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
        }
    });
}
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Log.i(TAG, "onMessageReceived: ");
        // The data payload is handled first. A message carrying both data and notification
        // payloads posts one notification, from its data.
        if (message.getData().size() > 0) {
            Log.i(TAG, "onMessageReceived: Name ==>> "+ message.getData().get("name"));
            Log.i(TAG, "onMessageReceived: userid ==>> "+ message.getData().get("userid"));
            Log.i(TAG, "onMessageReceived: time ==>> "+ message.getData().get("time"));
            Log.i(TAG, "onMessageReceived: time ==>> "+ message.getData().get("message"));
            // The "name" field is passed as the Type argument, so its value chooses the layout in
            // showNotification. A missing key gives null, which matches none of the types and
            // falls to the default layout.
            showNotification(message.getData().get("name"),
                    message.getData().get("title"),
                    message.getData().get("message"),
                    message.getData().get("userid"),
                    message.getData().get("time"));
        }
        else if (message.getNotification()!=null)
        {
            // Type is empty here, so a notification-only message always gets the default layout,
            // with an empty timestamp.
            showNotification("",
                    message.getNotification().getTitle(),
                    message.getNotification().getBody(),
                    "",
                    "");
        }
    }
    /**
     * Inflates layout_notification and fills its title, message and timestamp text and its icon.
     * The memo, leave and OD builders below do the same with their own layouts, so each layout is
     * expected to hold views with these four IDs.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private RemoteViews defaultNotificationDesign(String title,String message,String userid,String time) {

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.layout_notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setTextViewText(R.id.timestamp, time);
        remoteViews.setImageViewResource(R.id.icon,R.drawable.appicon);
        return remoteViews;
    }
    /**
     * Uses layout_notification_memo; chosen when the type is "Memo" in any letter case.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private RemoteViews memoNotificationDesign(String title,String message,String userid,String time) {

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.layout_notification_memo);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setTextViewText(R.id.timestamp, time);
        remoteViews.setImageViewResource(R.id.icon,R.drawable.appicon);
        return remoteViews;
    }
    /**
     * Uses layout_notification_leave; chosen for a "Leave" type, matched ignoring case.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private RemoteViews leaveNotificationDesign(String title,String message,String userid,String time) {

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.layout_notification_leave);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setTextViewText(R.id.timestamp, time);
        remoteViews.setImageViewResource(R.id.icon,R.drawable.appicon);
        return remoteViews;
    }
    /**
     * Uses layout_notification_od; chosen for an "OD" type, matched ignoring case.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private RemoteViews odNotificationDesign(String title,String message,String userid,String time) {

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.layout_notification_od);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setTextViewText(R.id.timestamp, time);
        remoteViews.setImageViewResource(R.id.icon,R.drawable.appicon);
        return remoteViews;
    }
    /**
     * Builds and posts one notification. Type selects the custom layout, title, message and time
     * fill its text, and a tap opens MainActivity.
     */
    public void showNotification(String Type,String title, String message,String userid,String time) {
        Log.i(TAG, "showNotification: title ==>> "+ title);
        Log.i(TAG, "showNotification: Message ==>> "+ message);
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed before it takes this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel ID here must match the one created below, or nothing is shown on Android O
        // and later. The vibration pattern starts with a delay and then alternates on and off
        // times in milliseconds: wait 1 s, buzz 1 s, wait 1 s, buzz 1 s, wait 1 s. On O and later
        // the channel's sound and vibration apply instead of these.
        @SuppressLint("UnspecifiedImmutableFlag") NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "com.oblanor.portal")
                .setSmallIcon(R.drawable.appicon)
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L})
                .setOnlyAlertOnce(true);

        // Custom RemoteViews content is used only on Jelly Bean or later, matching the builders'
        // @RequiresApi. Older devices get the plain title and text below instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The match ignores case, so "memo", "Memo" and "MEMO" all pick the memo layout; a
            // message without a type gets the default layout.
            if ("Memo".equalsIgnoreCase(Type))
            {
                notificationBuilder = notificationBuilder.setContent(memoNotificationDesign(title,message,userid,time));
            }
            else if ("OD".equalsIgnoreCase(Type))
            {
                notificationBuilder = notificationBuilder.setContent(odNotificationDesign(title,message,userid,time));
            }
            else if ("Leave".equalsIgnoreCase(Type))
            {
                notificationBuilder = notificationBuilder.setContent(leaveNotificationDesign(title,message,userid,time));
            }
            else
            {
                notificationBuilder = notificationBuilder.setContent(defaultNotificationDesign(title,message,userid,time));
            }
        } else {
            notificationBuilder = notificationBuilder.setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.appicon);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists does not replace its sound or importance, so
        // these settings take effect only the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.oblanor.portal", "web_app", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(soundUri, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Each notification gets a fresh random ID from 0 to 99,999. A later notification replaces
        // an earlier one only if it draws the same ID.
        int id = new SecureRandom().nextInt(100000);
        notificationManager.notify(id, notificationBuilder.build());
    }
}
