/*
 * Receives Firebase Cloud Messaging events and posts memo notifications that open
 * MemoDetailActivity. onNewToken saves each registration token through SessionManager. A message
 * with data goes through showNotificationWithImage, which downloads the "image" URL on an
 * AsyncTask and then, back on the main thread, calls showNotification with the data fields and the
 * bitmap. A notification-only message goes straight to showNotification. showNotification creates
 * the channel, puts the signed-in employee's details and the memo ID on the tap intent, and posts
 * under the next ID from a shared counter.
 */
package com.oblanor.portal.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.oblanor.portal.R;
import com.oblanor.portal.activity.MemoDetailActivity;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.model.EmployeeModel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("Registered")
public class FirebaseMessageReceiverNew extends FirebaseMessagingService {

    //Notification channel ID
    private static final String CHANNEL_1_ID= "nitolniloyportal";
    //Objects and Variables
    private static final String TAG = "New Notification Class";
    /**
     * Assigned in onNewToken, which creates a new instance for each token.
     */
    SessionManager sessionManager;
    /**
     * Reassigned on every showNotification call.
     */
    private NotificationManagerCompat notificationManager;
    /**
     * Static, so every instance of the service draws from one counter. incrementAndGet gives
     * concurrent callers distinct IDs.
     */
    private static final AtomicInteger lastNotificationId = new AtomicInteger((int) (new Date().getTime() / 1000L % Integer.MAX_VALUE));


    @Override
    public void onNewToken(@NonNull String s) {
        Log.i(TAG, "onNewToken: ");
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.saveDeviceToken(s);
        Log.i(TAG, "onNewToken: saved");
        // Logs true when the token reads back from SessionManager unchanged.
        Log.i(TAG, "onNewToken: test==>>"+s.equals(sessionManager.getDeviceToken()));
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived: ");
        // Check if message contains a data payload
        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "onMessageReceived: test===>>"+remoteMessage.getData().toString());
            // Every data message takes the image path, even one without an "image" key. In that
            // case the download fails, and the notification is posted without a large icon.
            showNotificationWithImage(remoteMessage);
        }

        // Check if message contains a notification payload
        else if (remoteMessage.getNotification() != null) {
            // Only a message without data reaches here: its title and body come from the
            // notification payload, and it has no memo ID or image.
            showNotification(null, null, null, remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(), null, null, null);
        }
    }

    /**
     * Title and message fill both the collapsed view and the expanded big-text view.
     * notificationType becomes the summary line, bitmap the large icon (none when null), and
     * memoid selects the memo opened on tap.
     */
    private void showNotification(String memoid,String sendername,String notificationType,String title,String message,String receiverid,String time, Bitmap bitmap) {
        Log.i(TAG, "showNotification: ");
        notificationManager = NotificationManagerCompat.from(this);
        // On Android O and later a notification is shown only on a channel that exists.
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_1_ID,
                NotificationManagerCompat.IMPORTANCE_HIGH).setName("memo").build());
        //Notification Action
        Intent intent=new Intent(getApplicationContext(), MemoDetailActivity.class);
        Bundle bundle = new Bundle();
        // The EmployeeModel is rebuilt from the session for each notification and travels as a
        // Serializable extra under "employeeModel".
        bundle.putSerializable("employeeModel", setEmployeeData());
        // "memoid", where the message has one, must be a decimal integer string; non-numeric
        // input throws NumberFormatException.
        if (memoid != null) bundle.putInt("memoID", Integer.parseInt(memoid));
        // With no memoid the bundle holds no "memoID", so the getInt used for the request code
        // below returns 0. Every notification-only message therefore shares request code 0.
        intent.putExtras(bundle);
        @SuppressLint("PrivateAPI") TaskStackBuilder taskStackBuilder=TaskStackBuilder.create(this);
        taskStackBuilder.addNextIntentWithParentStack(intent);
        // The memo ID is the request code, so each memo's notifications have their own
        // PendingIntent and a tap opens that memo.
        PendingIntent pendingIntent=PendingIntent.getActivity(this,bundle.getInt("memoID"),intent,PendingIntent.FLAG_UPDATE_CURRENT);

//Notification Content
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_1_ID)
                .setSmallIcon(R.drawable.appicon_top)
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title).setSummaryText(notificationType))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setColor(ContextCompat.getColor(this,R.color.colorRed))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .build();

        //Notification ID
        final int NOTIFICATION_ID = lastNotificationId.incrementAndGet();
        // The IDs count up from the epoch seconds modulo Integer.MAX_VALUE when the class loads,
        // e.g. 1,234,567,890,123 ms gives 1,234,567,890, so two messages in the same second are
        // posted separately.
        notificationManager.notify(NOTIFICATION_ID,notification);
    }

    /**
     * The AsyncTask keeps the download off the main thread. doInBackground receives the "image"
     * value as strings[0], and onPostExecute runs on the main thread with its result.
     */
    @SuppressLint("StaticFieldLeak")
    private void showNotificationWithImage(RemoteMessage remoteMessage) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... strings) {
                // Any failure is caught and yields a null bitmap, so the notification is still
                // posted. This includes a null or malformed URL, a network error, or an HTTP error
                // status that makes getInputStream throw. BitmapFactory also returns null for data
                // it cannot decode.
                try {
                    URL url = new URL(strings[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // Try-with-resources closes the stream, and the finally block disconnects even
                    // when decoding throws.
                    try (InputStream inputStream = connection.getInputStream()) {
                        return BitmapFactory.decodeStream(inputStream);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // Every field is read again from the captured RemoteMessage, and keys missing from
                // the data map arrive as null.
                showNotification(remoteMessage.getData().get("memoid"),remoteMessage.getData().get("sendername"),remoteMessage.getData().get("notificationType"),remoteMessage.getData().get("title"),remoteMessage.getData().get("message"),remoteMessage.getData().get("receiverid"),remoteMessage.getData().get("time"), bitmap);
            }
        }.execute(remoteMessage.getData().get("image"));
    }
    /**
     * Copies the session's user map into a new EmployeeModel, key by key. HashMap.get returns null
     * for a missing key, so any absent session value leaves that field null.
     */
    private EmployeeModel setEmployeeData(){
        //Casting Session Data into Model Class
        EmployeeModel employeeModel = new EmployeeModel();
        SessionEmployee sessionEmployee = new SessionEmployee(getApplicationContext());
        HashMap<String, String> userData = sessionEmployee.getUserDetails();
        employeeModel.setFullName(userData.get("name"));
        employeeModel.setEmpID(userData.get("empid"));
        employeeModel.setEMail(userData.get("email"));
        employeeModel.setDeptID(userData.get("deptid"));
        employeeModel.setDeptName(userData.get("deptname"));
        employeeModel.setDesID(userData.get("desid"));
        employeeModel.setDesName(userData.get("desname"));
        employeeModel.setEmpPicture(userData.get("picture"));
        employeeModel.setGender(userData.get("gender"));
        employeeModel.setMobile(userData.get("mobile"));
        employeeModel.setPresentAdd(userData.get("add"));
        employeeModel.setLocID(userData.get("locid"));
        employeeModel.setDivisionID(userData.get("divid"));
        employeeModel.setDivisionName(userData.get("divname"));
        return employeeModel;
    }
}
