/*
 * Drives the approval screens through AppDriver, then checks the stub server's HrData: each
 * application's status, remarks and decider per level, its waiting level, and the last
 * notification. open logs in, taps the dashboard card and a level button, and follows into the
 * category screen. row, pick and saveOnDutyRow act on RecyclerView rows found by their text.
 * waitForLevel reads the data under its lock, since the server changes it while the app's calls
 * run.
 */
package com.oblanor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.portal.activity.LeaveAndTourApprovalActivity;
import com.oblanor.portal.activity.OnDutyApprovalActivity;
import com.oblanor.portal.activity.OnDutyEarlyDeptApprovalActivity;
import com.oblanor.portal.model.EmployeeModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hrserver.HrData;
import hrserver.HrData.Application;

/**
 * The supervisors' approvals: the approval dashboard, and the leave, on-duty and early-departure
 * approval screens as N1, N2 and N3, one application at a time or the checked ones at once.
 * Seeded: 1 E1001's leave (approved at N1, waits at N2), 2 E1002's leave, 3 E1002's on duty,
 * 4 E1003's early departure (these three wait at N1).
 */
public class ApprovalTest extends AppTest {
    /**
     * Spinner positions; position 0 is Pending.
     */
    private static final int APPROVE = 1, REJECT = 2;

    /** Logs in as a supervisor and opens a category's approval screen through the dashboard's level button. */
    private void open(String empId, int card, int levelButton) {
        // The password is derived from the id by dropping the leading letter: "E1004" gives
        // "pass1004".
        app.login(empId, "pass" + empId.substring(1));
        app.clickText("Approval");
        // The first follow reaches the dashboard. The second, after the level button, makes the
        // category screen app.current.
        app.follow();
        app.click(card);
        app.click(levelButton);
        app.follow();
    }

    private RecyclerView list() {
        // Looked up on app.current on each call, so after a follow it returns the new screen's
        // list.
        return app.current.findViewById(R.id.recycler_view);
    }

    private void waitForRows(int count) {
        // The row count alone is not enough; the screen must also not be showing its empty
        // placeholder.
        app.waitFor(count + " row(s)", () -> list().getChildCount() == count && !app.showsText("No data found"));
    }

    /** The shown row holding this text. */
    private View row(String text) {
        // getChildCount counts only rows laid out now, so rows scrolled out of view are not
        // searched.
        for (int i = 0; i < list().getChildCount(); i++) {
            if (holds(list().getChildAt(i), text)) {
                return list().getChildAt(i);
            }
        }
        throw new AssertionError("No row with " + text);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            // Matches the whole text exactly, unlike AppDriver.showsText, which matches
            // substrings.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks Pending (0), Approve (1) or Reject (2) in a row's spinner of a level. */
    private void pick(View row, int spinnerId, int choice) {
        ((Spinner) row.findViewById(spinnerId)).setSelection(choice);
    }

    /** Types remarks into an on-duty row, picks a decision at a level and saves the row. */
    private void saveOnDutyRow(String rowText, String remarks, int spinnerId, int choice) {
        View row = row(rowText);
        ((EditText) row.findViewById(R.id.etRemarks)).setText(remarks);
        pick(row, spinnerId, choice);
        row.findViewById(R.id.btnODSave).performClick();
    }

    private Application application(int id) {
        // Application ids start at 1 and list indexes at 0, so id 3 reads get(2).
        return app.server.data.applications.get(id - 1);
    }

    /** Waits until the server has moved the application on to this level (-1: ended). */
    private void waitForLevel(Application a, int level) {
        // Level 0 is N1, 1 is N2, 2 is N3, and -1 means the application is no longer waiting.
        app.waitFor("application " + a.id + " at level " + level, () -> {
            synchronized (app.server.data) {
                return a.waitingLevel() == level;
            }
        });
    }

    private HrData.Notification lastNotification() {
        List<HrData.Notification> all = app.server.data.notifications;
        return all.get(all.size() - 1);
    }

    @Test
    public void dashboardOpensEachCategoryAtTheChosenLevel() {
        app.login("E1006", "pass1006");
        app.clickText("Approval");
        app.follow();
        // The arrays run in parallel. Card c must open screens[c], and button b must put "N" + (b
        // + 1) in the "as" extra; for example, b = 2 gives "N3".
        int[] cards = {R.id.menuLeaveAndTour, R.id.menuOnDuty, R.id.menuOnDutyEarlyDept};
        Class<?>[] screens = {LeaveAndTourApprovalActivity.class, OnDutyApprovalActivity.class, OnDutyEarlyDeptApprovalActivity.class};
        int[] buttons = {R.id.btnAsN1, R.id.btnAsN2, R.id.btnAsN3};
        for (int c = 0; c < cards.length; c++) {
            for (int b = 0; b < buttons.length; b++) {
                app.click(cards[c]);
                app.click(buttons[b]);
                // nextStarted takes the intent without launching it, so the dashboard stays
                // current for the next pair of taps.
                Intent started = app.nextStarted();
                assertEquals(screens[c].getName(), started.getComponent().getClassName());
                assertEquals(screens[c].getSimpleName(), "N" + (b + 1), started.getStringExtra("as"));
                assertEquals("E1006", ((EmployeeModel) started.getSerializableExtra("employeeModel")).getEmpID());
            }
        }
        // This card starts no screen; it only shows a toast.
        app.click(R.id.menuOverTime);
        assertEquals("This feature is coming soon.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaveApprovedByN1IsDecidedByN2AllAtOnce() {
        open("E1004", R.id.menuLeaveAndTour, R.id.btnAsN1);
        // As N1, E1004 sees only application 2, because application 1 was already approved at N1.
        waitForRows(1);
        assertTrue(app.showsText("Medical checkup"));
        assertTrue(app.showsText("Badrul Karim"));
        pick(row("Medical checkup"), R.id.spinnerN1Status, APPROVE);
        row("Medical checkup").findViewById(R.id.btnLeaveSave).performClick();
        app.waitFor("the reloaded list, now empty", () -> app.showsText("No data found"));
        Application medical = application(2);
        // After the N1 approval, the application waits at N2 and a leave notification goes to
        // E1005, who opens the list as N2 next.
        assertEquals("Approved", medical.statusText(0));
        assertEquals("E1004", medical.decidedBy[0]);
        assertEquals(1, medical.waitingLevel());
        assertEquals("E1005", lastNotification().EmpID);
        assertEquals("Leave", lastNotification().NotificationType);

        open("E1005", R.id.menuLeaveAndTour, R.id.btnAsN2);
        // Application 1 was seeded at N2 and application 2 has just arrived there, so the list has
        // two rows.
        waitForRows(2);
        // Every row is checked first, because save-all refuses to send when no row is checked.
        app.click(R.id.btnCheckAll);
        pick(row("Family event"), R.id.spinnerN2Status, APPROVE);
        pick(row("Medical checkup"), R.id.spinnerN2Status, REJECT);
        app.click(R.id.btnSaveAll);
        app.waitForToast("2 of 2 saved.");
        // Application 1, approved at N2, now waits at N3, and the last notification goes to E1006.
        assertEquals(2, application(1).waitingLevel());
        assertEquals("E1006", lastNotification().EmpID);
        assertEquals("Rejected", medical.statusText(1));
        assertEquals("Medical checkup", medical.remarks[1]);
        // A rejection ends the application, and N3 stays Pending.
        assertEquals(-1, medical.waitingLevel());
        assertEquals("Pending", medical.statusText(2));
    }

    @Test
    public void onDutyRejectedWithRemarksAtN1NeverReachesN2() {
        open("E1004", R.id.menuOnDuty, R.id.btnAsN1);
        waitForRows(1);
        saveOnDutyRow("Client visit", "Not on the roster", R.id.spinnerN1Status, REJECT);
        Application od = application(3);
        // This waits on the server's data rather than on a toast.
        waitForLevel(od, -1);
        assertEquals(Application.REJECTED, od.status[0]);
        assertEquals("Not on the roster", od.remarks[0]);
        // After the N1 rejection, N2 stays Pending and the application waits nowhere, so the N2
        // list below is empty.
        assertEquals("Pending", od.statusText(1));

        open("E1005", R.id.menuOnDuty, R.id.btnAsN2);
        app.waitFor("an empty list at N2", () -> app.showsText("No data found"));
    }

    @Test
    public void onDutyApprovedAllAtOnceAsN3() {
        Application od = application(3);
        // Decided directly in the server's data so that the application waits at N3 before the
        // screen loads.
        od.decide(0, Application.APPROVED, "E1004", "");
        od.decide(1, Application.APPROVED, "E1005", "");
        open("E1006", R.id.menuOnDuty, R.id.btnAsN3);
        waitForRows(1);
        ((EditText) row("Client visit").findViewById(R.id.etRemarks)).setText("Met the client");
        app.click(R.id.btnCheckAll);
        pick(row("Client visit"), R.id.spinnerN3Status, APPROVE);
        app.click(R.id.btnSaveAll);
        app.waitForToast("1 of 1 saved.");
        assertEquals(Application.APPROVED, od.status[2]);
        assertEquals("Met the client", od.remarks[2]);
        assertEquals("E1006", od.decidedBy[2]);
        assertEquals(-1, od.waitingLevel());
    }

    @Test
    public void earlyDepartureApprovedByN1IsApprovedByN2AllAtOnce() {
        open("E1004", R.id.menuOnDutyEarlyDept, R.id.btnAsN1);
        waitForRows(1);
        saveOnDutyRow("Doctor's appointment", "Get well", R.id.spinnerN1Status, APPROVE);
        Application early = application(4);
        waitForLevel(early, 1);
        // The toast is checked after the level has moved.
        app.waitForToast("Saved.");
        assertEquals("Get well", early.remarks[0]);
        assertEquals("E1005", lastNotification().EmpID);
        assertEquals("OD", lastNotification().NotificationType);

        open("E1005", R.id.menuOnDutyEarlyDept, R.id.btnAsN2);
        waitForRows(1);
        ((EditText) row("Doctor's appointment").findViewById(R.id.etRemarks)).setText("Agreed");
        app.click(R.id.btnCheckAll);
        pick(row("Doctor's appointment"), R.id.spinnerN2Status, APPROVE);
        app.click(R.id.btnSaveAll);
        app.waitForToast("1 of 1 saved.");
        assertEquals(2, early.waitingLevel());
        assertEquals("Agreed", early.remarks[1]);
    }

    @Test
    public void onlyAChosenDecisionAtTheLevelTheApplicationWaitsAtCounts() {
        open("E1004", R.id.menuOnDuty, R.id.btnAsN1);
        waitForRows(1);
        View visit = row("Client visit");
        // The spinner is still at Pending, so the screen refuses at once, without a call to the
        // server.
        visit.findViewById(R.id.btnODSave).performClick();
        assertEquals("Please change the status of your action", ShadowToast.getTextOfLatestToast());
        app.click(R.id.btnCheckAll);
        // Checking all and then unchecking all leaves no row checked, so the save-all below is
        // refused even with a decision picked.
        app.click(R.id.btnUnCheckAll);
        pick(visit, R.id.spinnerN1Status, APPROVE);
        app.click(R.id.btnSaveAll);
        assertEquals("Please select row for approval.", ShadowToast.getTextOfLatestToast());
        Application od = application(3);
        // Nothing reached the server; the application still waits at N1.
        assertEquals(0, od.waitingLevel());

        // Same view reference, whose spinner is still at Approve.
        visit.findViewById(R.id.btnODSave).performClick();
        waitForLevel(od, 1);
        // The screen keeps the decided row: a second decision at N1 is refused, and told.
        pick(visit, R.id.spinnerN1Status, REJECT);
        visit.findViewById(R.id.btnODSave).performClick();
        app.waitForToast("Application 3 does not wait at N1.");
        app.click(R.id.btnCheckAll);
        pick(visit, R.id.spinnerN1Status, REJECT);
        app.click(R.id.btnSaveAll);
        // The save-all reports 0 of 1 saved, followed by the server's reason.
        app.waitForToast("0 of 1 saved. Application 3 does not wait at N1.");
        // The first decision stands, and the application stays at N2.
        assertEquals(Application.APPROVED, od.status[0]);
        assertEquals(1, od.waitingLevel());
    }

    @Test
    public void leaveRowsReloadedAfterASingleSaveStartUnchecked() {
        // Two more leaves are added before the screen opens, so the N1 list has these and seeded
        // application 2: three rows.
        app.server.data.apply(Application.LEAVE, "E1003", "2", "2026-12-3", "2026-12-4", "Wedding", "L1");
        app.server.data.apply(Application.LEAVE, "E1001", "2", "2026-12-7", "2026-12-8", "Trip", "L1");
        open("E1004", R.id.menuLeaveAndTour, R.id.btnAsN1);
        waitForRows(3);
        ((CheckBox) row("Wedding").findViewById(R.id.checkbox)).setChecked(true);
        pick(row("Medical checkup"), R.id.spinnerN1Status, APPROVE);
        row("Medical checkup").findViewById(R.id.btnLeaveSave).performClick();
        waitForRows(2);
        // Their decisions start again at Pending, and so do their checks: none passes to another leave.
        assertFalse(((CheckBox) row("Wedding").findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) row("Trip").findViewById(R.id.checkbox)).isChecked());
    }
}
