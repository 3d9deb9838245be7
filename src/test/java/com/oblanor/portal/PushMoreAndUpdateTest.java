/*
 * Exercises the push receiver service, the upload of a new token, the more menu's manual, close
 * and sign-out, the update dialog, and an older memo compose screen. The push tests build
 * FirebaseMessageReceiver with Robolectric, pass it RemoteMessages made from data bundles, and
 * inspect what the shadow notification manager recorded. The other tests go through the app
 * helper: log in, move between screens with follow, and check the next screen or the stub server's
 * data.
 */
package com.oblanor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;
import com.oblanor.portal.Others.CustomAlertDialog;
import com.oblanor.portal.activity.ComposeMemoOldActivity;
import com.oblanor.portal.activity.LoginActivity;
import com.oblanor.portal.activity.MainActivity;
import com.oblanor.portal.activity.MoreMenuActivity;
import com.oblanor.portal.activity.SplashScreenActivity;
import com.oblanor.portal.activity.UserManual;
import com.oblanor.portal.activity.UserManualDetail;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.notification.FirebaseMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

/** Push messages, the more menu's manual and close, the update dialog, and the leftover compose screen. */
public class PushMoreAndUpdateTest extends AppTest {

    @Test
    public void eachPushMessagePostsItsNotificationWhoseTapOpensHome() {
        FirebaseMessageReceiver service = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();
        // Maps each message name to the notification layout expected for it.
        Map<String, Integer> layouts = Map.of("Memo", R.layout.layout_notification_memo,
                "OD", R.layout.layout_notification_od, "Leave", R.layout.layout_notification_leave);
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        for (Map.Entry<String, Integer> type : layouts.entrySet()) {
            Bundle data = new Bundle();
            data.putString("name", type.getKey());
            data.putString("title", type.getKey() + " update");
            data.putString("message", "A new " + type.getKey());
            data.putString("time", "10:00 AM");
            data.putString("userid", "E1001");
            // Clearing the notifications before each message means the list below holds only the
            // notification for this message.
            manager.cancelAll();
            service.onMessageReceived(new RemoteMessage(data));
            List<Notification> posted = notifications.getAllNotifications();
            assertEquals(1, posted.size());
            Notification notification = posted.get(0);
            assertEquals(type.getValue().intValue(), notification.contentView.getLayoutId());
            // The notification must use the channel with this id, and the channel must have been
            // created.
            assertEquals("com.oblanor.portal", notification.getChannelId());
            assertNotNull(manager.getNotificationChannel("com.oblanor.portal"));
            // The saved intent of the tap's PendingIntent must open MainActivity.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        }
    }

    @Test
    public void aPushMessageWithoutTypeOrWithBothPayloadsPostsOneNotification() {
        FirebaseMessageReceiver service = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("title", "Office notice");
        data.putString("message", "The office is closed on Sunday");
        // A message with no name must still post a single notification, using the generic layout.
        service.onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(R.layout.layout_notification, posted.get(0).contentView.getLayoutId());

        manager.cancelAll();
        data.putString("name", "Memo");
        // The gcm.n. keys give the same message a notification part next to its data; exactly one
        // notification, with the memo layout, must still be posted.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Office notice");
        data.putString("gcm.n.body", "The office is closed on Sunday");
        service.onMessageReceived(new RemoteMessage(data));
        posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(R.layout.layout_notification_memo, posted.get(0).contentView.getLayoutId());
    }

    @Test
    public void aNewTokenIsSentFromHome() {
        // The token arrives before anyone is logged in, and the home screen must send it to the
        // server after login.
        Robolectric.buildService(FirebaseMessageReceiver.class).create().get().onNewToken("fcm-token-7");
        app.login("E1001", "pass1001");
        app.waitFor("the token at the server", () -> app.server.data.deviceTokens.containsKey("E1001"));
        // The stub stores a list of tokens for each employee, and it must hold just this one.
        assertEquals(List.of("fcm-token-7"), app.server.data.deviceTokens.get("E1001"));
    }

    @Test
    public void manualOpensEachTopicAndCloseEndsTheApp() {
        app.login("E1001", "pass1001");
        ((com.google.android.material.bottomnavigation.BottomNavigationView) app.current.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_more);
        MoreMenuActivity more = (MoreMenuActivity) app.follow();
        app.clickText("User Manual");
        UserManual manual = (UserManual) app.follow();
        int[] cards = {R.id.cvWelcome, R.id.cvLogin, R.id.cvDashboard, R.id.cvMemo, R.id.cvMemoCompose,
                R.id.cvAttendence, R.id.cvleaveAndTour, R.id.cvOnDuty, R.id.cvOnDutyEarlyDept, R.id.cvSalaryInfo};
        String[] topics = {"welcome", "login", "dashboard", "memo", "memocompose", "attendence", "leave", "od", "odep", "salary"};
        for (int i = 0; i < cards.length; i++) {
            // follow moved current to the detail screen, so it is reset to the manual before each
            // card is clicked.
            app.current = manual;
            app.click(cards[i]);
            assertTrue(app.follow() instanceof UserManualDetail);
            // Cards and topic extras pair up by index.
            assertEquals(topics[i], app.current.getIntent().getStringExtra("option"));
        }
        // After the loop the salary detail is current, and its picture is loaded asynchronously.
        ImageView page = app.current.findViewById(R.id.imgUserManual);
        app.waitFor("the salary page's picture", () -> page.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // The centre pixel is compared with a fixed colour to confirm that the salary page's
        // picture was loaded.
        assertEquals(0xFFAFB42B, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        app.current = more;
        app.clickText("Close");
        // Close must finish the more menu.
        assertTrue(more.isFinishing());
    }

    @Test
    public void signOutSendsTheNextStartToLogin() {
        app.login("E1001", "pass1001");
        ((com.google.android.material.bottomnavigation.BottomNavigationView) app.current.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_more);
        app.follow();
        app.clickText("Sign Out");
        assertTrue(app.follow() instanceof LoginActivity);
        // A fresh start from the splash screen must go to login, which shows that sign-out cleared
        // the session.
        app.launch(SplashScreenActivity.class, new Intent());
        assertTrue(app.follow() instanceof LoginActivity);
    }

    @Test
    public void updateDialogSkipGoesToLoginOrHomeAsTheSessionSays() {
        LoginActivity host = app.launch(LoginActivity.class, new Intent());
        // Shows the update dialog of type "appupdate" over the login screen.
        new CustomAlertDialog().showDialog(host, "Update available.", "appupdate");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSkip).performClick();
        // With no session, skipping leads to the login screen.
        assertTrue(app.follow() instanceof LoginActivity);

        app.login("E1001", "pass1001");
        host = app.launch(LoginActivity.class, new Intent());
        new CustomAlertDialog().showDialog(host, "Update available.", "appupdate");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSkip).performClick();
        // After a login, skipping leads to the home screen with the logged-in employee.
        MainActivity main = (MainActivity) app.follow();
        assertEquals("E1001", main.employeeModel.getEmpID());
    }

    @Test
    public void leftoverComposeScreenSendsAMemo() {
        EmployeeModel me = new EmployeeModel();
        me.setEmpID("E1001");
        Bundle extras = new Bundle();
        extras.putSerializable("employeeModel", me);
        extras.putString("comefrom", "new_memo");
        // The screen is launched directly with an employee model and the "new_memo" origin in its
        // extras.
        ComposeMemoOldActivity compose = app.launch(ComposeMemoOldActivity.class, new Intent().putExtras(extras));
        ((EditText) compose.findViewById(R.id.txtFrom)).setText("E1001");
        ((EditText) compose.findViewById(R.id.auto_complete_edit_text)).setText("E1004");
        ((EditText) compose.findViewById(R.id.txtSubject)).setText("Old screen memo");
        ((RichEditor) compose.findViewById(R.id.richEditor)).setHtml("<p>Hello</p>");
        // The send menu item submits the memo, and the stub must then record a notification for
        // the recipient.
        shadowOf(compose).clickMenuItem(R.id.action_sent);
        app.waitFor("the memo at the server", () -> app.server.data.notifications.stream()
                .anyMatch(n -> n.EmpID.equals("E1004") && "Old screen memo".equals(n.Title)));
    }
}
