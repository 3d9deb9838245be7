/*
 * Robolectric tests of the splash screen and the login screen. The splash shows its version and
 * opens the login screen or home, depending on the stored sessions and on whether the server
 * accepts the stored password. The login screen checks its two fields, reports a refused login,
 * reacts to connectivity broadcasts, and on success writes the three session stores. Tests that
 * need a session call storeSession before launching the splash, so the stores are filled before
 * the activity reads them.
 */
package com.oblanor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.oblanor.portal.activity.LoginActivity;
import com.oblanor.portal.activity.MainActivity;
import com.oblanor.portal.activity.SplashScreenActivity;
import com.oblanor.portal.app.SessionEmpPassword;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.model.EmployeeModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashAndLoginTest extends AppTest {
    /**
     * The application the activities run in under Robolectric, so the sessions written here are
     * the ones the activities read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills all three session stores for E1001. The password decides the splash outcome:
     * "pass1001" is accepted (the same pair logs in below), while "changed" is refused.
     */
    private void storeSession(String password) {
        new SessionManager(context).createLoginSession("Amina Rahman", "amina.rahman@portal.example", "Test_token");
        new SessionEmployee(context).createLoginSession("E1001", "Amina Rahman", "amina.rahman@portal.example", "D01",
                "Human Resources", "G11", "HR Officer", "", "", "01710000001", "", "L1", "V1", "Head Office");
        new SessionEmpPassword(context).saveEmpPassword("E1001", password);
    }

    @Test
    public void splashShowsTheVersionAndWithoutSessionGoesToLogin() {
        SplashScreenActivity splash = app.launch(SplashScreenActivity.class, new Intent());
        // The view id is spelled txtVesion in the layout; the test checks the version string
        // "1.0".
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.txtVesion)).getText().toString());
        // With nothing stored, the first activity the splash starts must be the login screen.
        assertTrue(app.follow() instanceof LoginActivity);
    }

    @Test
    public void splashWithAStoredPasswordTheServerAcceptsGoesHome() {
        storeSession("pass1001");
        app.launch(SplashScreenActivity.class, new Intent());
        // The cast is itself an assertion: if the splash opened anything other than MainActivity,
        // the ClassCastException fails the test.
        MainActivity main = (MainActivity) app.follow();
        assertEquals("E1001", main.employeeModel.getEmpID());
    }

    @Test
    public void splashWithAStoredPasswordTheServerRefusesGoesToLogin() {
        storeSession("changed");
        app.launch(SplashScreenActivity.class, new Intent());
        assertTrue(app.follow() instanceof LoginActivity);
        // Besides opening the login screen, the refused stored password must raise this timeout
        // toast.
        assertEquals("Login session timeout. Please login again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashLeftWithinItsWaitOpensNothing() throws InterruptedException {
        // Built through the controller rather than app.launch, so the test can later pause, stop
        // and destroy this exact instance.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Thread.sleep(1000); // the store check fails at once offline; its end starts the three seconds
        // Runs the main-looper tasks already posted, so the failed check is handled and the
        // three-second wait is scheduled.
        shadowOf(Looper.getMainLooper()).idle();
        splash.pause().stop().destroy();
        // Moves the paused clock past the three-second wait. The activity was destroyed before it
        // ends, so nothing may open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void loginAsksForIdAndPasswordAndRefusesAWrongPassword() {
        app.launch(LoginActivity.class, new Intent());
        // Both fields are empty here, and the id is reported first.
        app.click(R.id.btn_login);
        assertEquals("Enter Employee ID", ShadowToast.getTextOfLatestToast());
        app.type(R.id.text_input_email, "E1001");
        app.click(R.id.btn_login);
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        app.type(R.id.text_input_password, "wrong");
        app.click(R.id.btn_login);
        // The wrong password is judged after a server round trip, so the test waits for the toast
        // instead of reading the latest one at once.
        app.waitForToast("Login Failed. Please check id or password.");
        assertEquals(null, app.nextStarted());
    }

    @Test
    public void loginTellsOfALostConnectionAfterTheFirstNotice() {
        app.launch(LoginActivity.class, new Intent());
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a disconnected Wi-Fi connection, so later connectivity
        // broadcasts see no connection.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition is true at once; this step only passes through waitFor before checking
        // that the first broadcast showed no snackbar.
        app.waitFor("the first notice taken in silence", () -> true);
        assertFalse(app.showsText("Sorry! Not connected to internet"));
        // A second broadcast, with the same disconnected state, must now show the offline
        // snackbar.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.waitFor("the offline snackbar", () -> app.showsText("Sorry! Not connected to internet"));
    }

    @Test
    public void loginOpensHomeAndKeepsTheSessions() {
        MainActivity main = app.login("E1001", "pass1001");
        assertEquals("Amina Rahman", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        EmployeeModel employee = main.employeeModel;
        assertEquals("Human Resources", employee.getDeptName());
        assertTrue(new SessionManager(context).isLoggedIn());
        // The stores are read under the keys "empid", "locid" and "password", through fresh
        // instances on the same context.
        assertEquals("E1001", new SessionEmployee(context).getUserDetails().get("empid"));
        assertEquals("L1", new SessionEmployee(context).getUserDetails().get("locid"));
        assertEquals("pass1001", new SessionEmpPassword(context).getEmpPassword().get("password"));
    }
}
