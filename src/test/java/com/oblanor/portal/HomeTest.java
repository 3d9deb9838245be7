/*
 * Checks that the logged-in home screen starts the right screen from each grid entry, bottom-bar
 * item, compose button and toolbar control, and how it handles the employee and the device token.
 * Each test logs in as E1001 through the shared app helper, acts on the home screen, then reads
 * the next intent it started. assertOpened also checks that the employee travels under
 * "employeeModel", launches the screen to see it start, and then points the helper back at the
 * home screen so the next action and read come from it.
 */
package com.oblanor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oblanor.portal.activity.ApprovalDashboardActivity;
import com.oblanor.portal.activity.AttendencePersonalActivity;
import com.oblanor.portal.activity.ComposeMemoActivity;
import com.oblanor.portal.activity.ContactsActivity;
import com.oblanor.portal.activity.LeaveAndTourPersonalActivity;
import com.oblanor.portal.activity.MainActivity;
import com.oblanor.portal.activity.MoreMenuActivity;
import com.oblanor.portal.activity.NewMemoActivity;
import com.oblanor.portal.activity.NotificationActivity;
import com.oblanor.portal.activity.OnDutyPersonalActivity;
import com.oblanor.portal.activity.PersonalDashboardActivity;
import com.oblanor.portal.activity.ProfileActivity;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.model.ContactModel;
import com.oblanor.portal.model.EmployeeModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class HomeTest extends AppTest {

    /** The screen the home screen opened last is of this class and got the employee; it starts. */
    private void assertOpened(MainActivity main, Class<? extends Activity> screen) {
        // nextStarted reads the intents started by app.current, so the home screen must be current
        // before reading even if an earlier launch replaced it.
        app.current = main;
        Intent intent = app.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("E1001", ((EmployeeModel) intent.getSerializableExtra("employeeModel")).getEmpID());
        // Launching the intent checks that the target screen actually starts with the extras it
        // was given, not just that the intent names it.
        app.launchIntent(intent);
        // launchIntent makes the new screen current; this hands control back so the next click
        // lands on the home screen.
        app.current = main;
    }

    @Test
    public void eachGridEntryOpensItsScreen() {
        MainActivity main = app.login("E1001", "pass1001");
        // titles and screens are parallel by index: the i-th grid title must open the i-th class,
        // e.g. "Personal" (index 4) opens PersonalDashboardActivity.
        String[] titles = {"Memo", "Attendance", "Leave And Tour", "Contact", "Personal", "Approval"};
        List<Class<? extends Activity>> screens = List.of(NewMemoActivity.class, AttendencePersonalActivity.class,
                LeaveAndTourPersonalActivity.class, ContactsActivity.class, PersonalDashboardActivity.class,
                ApprovalDashboardActivity.class);
        for (int i = 0; i < titles.length; i++) {
            app.clickText(titles[i]);
            assertOpened(main, screens.get(i));
        }
    }

    @Test
    public void eachBottomBarItemOpensItsScreen() {
        MainActivity main = app.login("E1001", "pass1001");
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // The dashboard item is left out of the loop because it is the home screen itself; it is
        // checked separately at the end.
        int[] items = {R.id.navigation_attendence, R.id.navigation_memo, R.id.navigation_onduty, R.id.navigation_more};
        List<Class<? extends Activity>> screens = List.of(AttendencePersonalActivity.class, NewMemoActivity.class,
                OnDutyPersonalActivity.class, MoreMenuActivity.class);
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            assertOpened(main, screens.get(i));
        }
        // Reselecting the dashboard must start nothing, so nextStarted returns null rather than an
        // intent.
        nav.setSelectedItemId(R.id.navigation_dashboard);
        assertEquals(null, app.nextStarted());
    }

    @Test
    public void composeButtonAndToolbarOpenTheirScreens() {
        MainActivity main = app.login("E1001", "pass1001");
        app.click(R.id.fabComposeMemo);
        Intent compose = app.nextStarted();
        assertEquals(ComposeMemoActivity.class.getName(), compose.getComponent().getClassName());
        // The compose screen is told it came from a new memo through the "comefrom" extra, and
        // this intent carries no employee, so assertOpened is not used here.
        assertEquals("new_memo", compose.getStringExtra("comefrom"));

        app.click(R.id.profile_image_toolbar);
        Intent profile = app.nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the logged-in user's ContactModel, checked through the name
        // shown for E1001.
        assertEquals("Amina Rahman", ((ContactModel) profile.getSerializableExtra("contactModel")).getEmpName());

        app.click(R.id.btn_notification_main);
        assertOpened(main, NotificationActivity.class);
    }

    @Test
    public void homeOpenedWithExtrasButNoEmployeeTakesTheStoredOne() {
        app.login("E1001", "pass1001");
        // The home screen is relaunched with only a memo ID and no "employeeModel" extra; the
        // title and employee must come from the login stored at the line above.
        MainActivity main = app.launch(MainActivity.class, new Intent().putExtra("memoID", 2));
        assertEquals("E1001", main.employeeModel.getEmpID());
        assertEquals("Amina Rahman", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void homeSendsTheDeviceToken() {
        // The token is saved before login so that the home screen finds it when it starts.
        new SessionManager(RuntimeEnvironment.getApplication()).saveDeviceToken("device-token-1");
        app.login("E1001", "pass1001");
        // The token reaches the server only after a later call finishes, so the test polls instead
        // of checking at once.
        app.waitFor("the token at the server", () -> app.server.data.deviceTokens.containsKey("E1001"));
        assertTrue(app.server.data.deviceTokens.get("E1001").contains("device-token-1"));
    }
}
