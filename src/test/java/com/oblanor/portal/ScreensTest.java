/*
 * Checks the memo list, contacts, notifications and more menu screens reached from the home
 * screen, each after logging in as E1001. rows reads an adapter's item count, so it counts every
 * item and not only the laid-out rows; firstRowBold reads the typeface of the first laid-out row's
 * title. Results are checked against on-screen texts, the intents the screens start, and the stub
 * server's and session stores' contents.
 */
package com.oblanor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oblanor.portal.activity.ContactsActivity;
import com.oblanor.portal.activity.LoginActivity;
import com.oblanor.portal.activity.MemoDetailActivity;
import com.oblanor.portal.activity.MoreMenuActivity;
import com.oblanor.portal.activity.NewMemoActivity;
import com.oblanor.portal.activity.NotificationActivity;
import com.oblanor.portal.activity.ProfileActivity;
import com.oblanor.portal.activity.UserManual;
import com.oblanor.portal.app.SessionEmpPassword;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.model.ContactModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The four screens the home screen opens that the first commit lacked. */
public class ScreensTest extends AppTest {

    private int rows(int recyclerId) {
        RecyclerView list = app.current.findViewById(recyclerId);
        // Gives 0 until the screen has set an adapter, so a wait on the count keeps polling
        // instead of failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void memoListShowsInboxAndOutboxAndOpensAMemo() {
        app.login("E1001", "pass1001");
        app.clickText("Memo");
        assertTrue(app.follow() instanceof NewMemoActivity);
        app.waitFor("the inbox", () -> app.showsText("Meeting agenda"));
        assertTrue(app.showsText("Quarterly targets"));
        // The inbox must not show a memo that is only in the outbox.
        assertFalse(app.showsText("Training request"));

        app.click(R.id.btnOutbox);
        app.waitFor("the outbox", () -> app.showsText("Training request"));
        assertTrue(app.showsText("Not read yet"));
        app.clickText("Training request");
        Intent memo = app.nextStarted();
        assertEquals(MemoDetailActivity.class.getName(), memo.getComponent().getClassName());
        // getIntExtra gives 0 when the extra is missing, which fails the check against 3.
        assertEquals(3, memo.getIntExtra("memoID", 0));
    }

    @Test
    public void contactSearchNarrowsTheListAndOpensAProfile() {
        app.login("E1001", "pass1001");
        app.clickText("Contact");
        assertTrue(app.follow() instanceof ContactsActivity);
        app.waitFor("the employees", () -> rows(R.id.recycler_view) == 6);

        // Typing narrows the six employees to three without pressing the button.
        app.type(R.id.etSearch, "engineering");
        app.waitFor("the list narrowed as typed", () -> rows(R.id.recycler_view) == 3);
        app.type(R.id.etSearch, "manager");
        // Pressing search asks the server, which narrows the list to two.
        app.click(R.id.btnSearch);
        app.waitFor("the server's search", () -> rows(R.id.recycler_view) == 2);
        app.clickText("Esha Chowdhury(E1005)");
        Intent profile = app.nextStarted();
        assertEquals("E1005", ((ContactModel) profile.getSerializableExtra("contactModel")).getEmpID());
        // The profile is opened from the very intent the contact list started.
        ProfileActivity screen = (ProfileActivity) app.launchIntent(profile);
        assertTrue(app.showsText("Esha Chowdhury"));
        app.click(R.id.btnCall);
        Intent dial = app.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01710000005", dial.getDataString());
    }

    @Test
    public void notificationsShowUnreadInBoldAndOpenTheMemo() {
        app.login("E1001", "pass1001");
        app.click(R.id.btn_notification_main);
        NotificationActivity notifications = (NotificationActivity) app.follow();
        app.waitFor("the notifications", () -> app.showsText("Memo: Meeting agenda"));
        assertTrue(firstRowBold());

        app.clickText("Memo: Meeting agenda");
        Intent memo = app.nextStarted();
        assertEquals(MemoDetailActivity.class.getName(), memo.getComponent().getClassName());
        assertEquals(2, memo.getIntExtra("memoID", 0));
        app.launchIntent(memo);
        // Opening the memo must mark its notification as read at the server.
        app.waitFor("the memo read", () -> app.server.data.notifications.stream().anyMatch(
                n -> n.EmpID.equals("E1001") && n.MemoLeaveID.equals("2") && n.IsRead.equals("true")));
        // Returns a cancelled result to the notification screen, which must then show the read row
        // in normal type.
        shadowOf(notifications).receiveResult(memo, Activity.RESULT_CANCELED, null);
        app.current = notifications;
        app.waitFor("the read row in normal type", () -> !firstRowBold());
    }

    private boolean firstRowBold() {
        RecyclerView list = app.current.findViewById(R.id.recycler_view);
        TextView title = list.getChildAt(0).findViewById(R.id.txtTitle);
        // A null typeface counts as not bold.
        return title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void moreMenuOpensTheManualAndSignsOut() {
        app.login("E1001", "pass1001");
        ((BottomNavigationView) app.current.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_more);
        MoreMenuActivity more = (MoreMenuActivity) app.follow();
        app.clickText("User Manual");
        assertTrue(app.follow() instanceof UserManual);

        app.current = more;
        app.clickText("Sign Out");
        assertTrue(app.follow() instanceof LoginActivity);
        // Sign-out finishes the more menu and opens login.
        assertTrue(more.isFinishing());
        // The session's login flag, the stored employee id and the stored password must all be
        // cleared.
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertNull(new SessionEmployee(RuntimeEnvironment.getApplication()).getUserDetails().get("empid"));
        assertNull(new SessionEmpPassword(RuntimeEnvironment.getApplication()).getEmpPassword().get("password"));
    }
}
