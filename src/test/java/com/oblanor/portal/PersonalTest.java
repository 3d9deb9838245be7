/*
 * Drives the personal screens through the shared app helper from AppTest and checks both what each
 * screen shows and what the stub HR server records. A test first seeds or adjusts the server's
 * data, then logs in and opens a tile with openPersonal, fills forms with pick and type, submits,
 * and waits for a toast or a text. Dates are derived from today, so the salary period and the
 * future leave dates stay valid whenever the suite runs. The helpers read app.current, so they
 * only work once a navigation has set it.
 */
package com.oblanor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblanor.portal.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import hrserver.HrData;

/** The personal screens: profile, attendance, salary, leave and tour, on duty, early departure. */
public class PersonalTest extends AppTest {

    /** Logs in, opens Personal and the tile with this title; returns the screen it opens. */
    private Activity openPersonal(String empId, String tile) {
        // The password is "pass" plus the id without its first character, so E1001 logs in with
        // pass1001.
        app.login(empId, "pass" + empId.substring(1));
        app.clickText("Personal");
        // follow is called after each click so that the next click lands on the screen just
        // opened; the second follow returns the tile's own screen.
        app.follow();
        app.clickText(tile);
        return app.follow();
    }

    /** Taps a date row and sets the date in the picker it opens, as the user would. */
    private void pick(int dateRowId, LocalDate date) {
        app.click(dateRowId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11, so the 1-to-12 month of LocalDate is lowered by one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued work lets the screen handle the chosen date before the
        // next step reads or submits it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the date without zero padding, so the 5th of March becomes year-3-5, the form that
     * the screens and the stub's records are compared against.
     */
    private static String ymd(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    private String text(int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    /** The last salary month whose period (25th of the month before to the 24th) has ended. */
    private static YearMonth latestSalaryMonth() {
        LocalDate today = LocalDate.now();
        // On the 10th of a month, the period ending on that month's 24th is still open, so the
        // previous month is returned; on the 25th or later, the current month's period has closed
        // and the current month is returned.
        return today.getDayOfMonth() >= 25 ? YearMonth.from(today) : YearMonth.from(today).minusMonths(1);
    }

    private static String monthLabel(YearMonth month) {
        // %tb gives the short month name and %<tY reuses the same date for the four-digit year;
        // Locale.US keeps the month name in English whatever the device locale.
        return String.format(Locale.US, "%tb %<tY", month.atDay(1));
    }

    /** The stub's application with this reason. */
    private HrData.Application application(String reason) {
        // Only the first match is taken, so the reasons used in these tests have to be unique;
        // orElseThrow fails the test when no application has that reason.
        return app.server.data.applications.stream().filter(a -> a.reason.equals(reason)).findFirst().orElseThrow();
    }

    @Test
    public void profileShowsTheEmployeeAndDialsTheMobile() {
        openPersonal("E1001", "Profile");
        assertTrue(app.current instanceof ProfileActivity);
        assertEquals("Amina Rahman", text(R.id.txtEmpName));
        assertEquals("E1001", text(R.id.txtOfficeID));
        assertEquals("HR Officer", text(R.id.txtDesignation));
        assertEquals("amina.rahman@portal.example", text(R.id.txtEmail));
        // Call opens the dialer with a tel: URI of the mobile number; it does not place the call.
        app.click(R.id.btnCall);
        Intent dial = app.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01710000001", dial.getDataString());

        // A second employee whose call ends in the not-found toast instead of a dial intent.
        openPersonal("E1003", "Profile");
        app.click(R.id.btnCall);
        app.waitForToast("Number Not Found.");
    }

    /** Finds the laid-out row of a date in a list and returns the view its colour is on. */
    private View row(int listId, int dateId, int rowId, LocalDate date) {
        // Only children that are currently laid out are searched, so the date's row has to be on
        // screen; the attendance colour test uses a tall screen for this reason.
        RecyclerView list = app.current.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (ymd(date).equals(((TextView) child.findViewById(dateId)).getText().toString())) {
                return child.findViewById(rowId);
            }
        }
        // A date with no laid-out row fails the test and names the date.
        throw new AssertionError("No row for " + ymd(date));
    }

    private void assertColours(int listId, int dateId, int rowId, LocalDate[] days, int[] colours) {
        for (int i = 0; i < days.length; i++) {
            // A null theme resolves the plain colour resource, which is then compared with the
            // tint's default colour.
            int expected = app.current.getResources().getColor(colours[i], null);
            // The assertion message is the date, so a failure shows which day had the wrong
            // colour.
            assertEquals(ymd(days[i]), expected, row(listId, dateId, rowId, days[i]).getBackgroundTintList().getDefaultColor());
        }
    }

    /**
     * The h2400dp qualifier gives a tall screen, so that the rows of all the checked days are laid
     * out at once for row() to find.
     */
    @Test
    @Config(qualifiers = "h2400dp")
    public void attendanceOfTheLatestSalaryPeriodIsColouredByDay() {
        YearMonth month = latestSalaryMonth();
        LocalDate from = month.minusMonths(1).atDay(25), to = month.atDay(24);
        // Monday lies between 7 and 13 days after the period start, so Monday through Friday ends
        // by day 17, inside even a 28-day period.
        LocalDate monday = from.plusDays(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
        HrData data = app.server.data;
        // Gives a leave of type "3" to E1003 on Monday; it is shown as Sick Leave once the three
        // approvals below are given.
        HrData.Application sick = data.apply(HrData.Application.LEAVE, "E1003", "3", ymd(monday), ymd(monday), "Flu", "L2");
        // Approves levels 0 to 2 with deciders E1004, E1005 and E1006, so the leave is fully
        // approved.
        for (int level = 0; level < 3; level++) {
            sick.decide(level, HrData.Application.APPROVED, "E100" + (4 + level), "Get well");
        }
        // Gives Tuesday a type "2" leave that nobody decides; the assertions below expect that day
        // to count as absent, not as leave.
        data.apply(HrData.Application.LEAVE, "E1003", "2", ymd(monday.plusDays(1)), ymd(monday.plusDays(1)), "Errand", "L2");

        openPersonal("E1003", "Attendance");
        // Waits until the screen shows the default period before the report is requested.
        app.waitFor("the latest salary period", () -> text(R.id.txtFrom).equals(ymd(from)));
        assertEquals(ymd(to), text(R.id.txtTo));
        app.click(R.id.btnShowAttendence);
        // Counts both ends of the period: from the 25th of a 30-day month to the 24th of the next
        // gives 29 + 1 = 30 days.
        int days = (int) (to.toEpochDay() - from.toEpochDay() + 1);
        app.waitFor("the report", () -> text(R.id.txtDays).equals(String.valueOf(days)));
        assertEquals("1", text(R.id.txtLeave));
        assertEquals("1", text(R.id.txtAbsent));
        assertTrue(app.showsText("Sick Leave"));

        // Days and colours pair up by index: Monday is leave, Tuesday absent, Wednesday present,
        // Friday holiday.
        LocalDate[] shown = {monday, monday.plusDays(1), monday.plusDays(2), monday.plusDays(4)};
        int[] colours = {R.color.color_leave, R.color.color_absent, R.color.color_present, R.color.color_holiday};
        assertColours(R.id.recycler_view_SingleRow, R.id.txtAttendenceDate_single_row, R.id.linAttendence_single_row,
                shown, colours);
        // The grid view must colour the same days in the same way as the single-row list.
        app.click(R.id.btnGrid);
        app.waitFor("the grid", () -> ((RecyclerView) app.current.findViewById(R.id.recycler_view)).getChildCount() > 0);
        assertColours(R.id.recycler_view, R.id.txtAttendenceDate, R.id.linAttendence, shown, colours);
    }

    @Test
    public void attendanceOfAPickedRangeAndOfAReversedOne() {
        LocalDate start = LocalDate.now().minusDays(10);
        openPersonal("E1002", "Attendance");
        // Waiting until the default period is shown makes sure the picks below happen after the
        // screen has filled in its own dates.
        app.waitFor("the latest salary period", () -> text(R.id.txtTo).equals(ymd(latestSalaryMonth().atDay(24))));
        pick(R.id.linFromDate, start);
        pick(R.id.linToDate, start.plusDays(2));
        assertEquals(ymd(start), text(R.id.txtFrom));
        app.click(R.id.btnShowAttendence);
        // From start to start + 2, with both ends counted, gives 3 days.
        app.waitFor("three days", () -> text(R.id.txtDays).equals("3"));
        assertTrue(app.showsText(ymd(start.plusDays(2))));

        // A to-date one day before the from-date reverses the range; the screen then reports 0
        // days and "No data found" rather than failing.
        pick(R.id.linToDate, start.minusDays(1));
        app.click(R.id.btnShowAttendence);
        app.waitFor("an empty report", () -> text(R.id.txtDays).equals("0"));
        assertTrue(app.showsText("No data found"));
    }

    /** Submits the salary screen and answers its password dialog. */
    private void showSalary(String password) {
        // Submitting opens a password dialog, which is then the latest dialog.
        app.click(R.id.btnSalayInfoSubmit);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(password);
        // The platform's BUTTON_POSITIVE has the same value as appcompat's, because both come from
        // DialogInterface.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void salaryOfTheDefaultAndOfAPickedRangeAfterThePassword() {
        YearMonth month = latestSalaryMonth();
        openPersonal("E1001", "Salary Info");
        app.waitFor("the latest salary period", () -> text(R.id.txtTo).equals(ymd(month.atDay(24))));
        showSalary("pass1001");
        String label = monthLabel(month);
        app.waitFor("the latest month", () -> app.showsText(label));
        // The values of a month's row are read by position, right after the month label.
        List<String> texts = app.visibleTexts();
        int at = texts.indexOf(label);
        assertEquals("30000", texts.get(at + 1));
        assertEquals("3000", texts.get(at + 2));
        // The fourth value must equal 33000 minus the third, which is 30000 plus 3000 less
        // whatever the third column holds.
        assertEquals(33000 - Integer.parseInt(texts.get(at + 3)), Integer.parseInt(texts.get(at + 4)));
        assertTrue(app.showsText(monthLabel(month.minusMonths(1))));

        showSalary("wrong");
        app.waitForToast("Authentication Failed. Please check password.");
        // A wrong password must leave the earlier months off the screen.
        assertFalse(app.showsText(label));

        // The 3rd of December falls in the period ending on December 24 and the 3rd of January in
        // the period ending on January 24, so the range covers exactly those two months across the
        // year boundary.
        YearMonth january = YearMonth.of(month.getYear(), 1);
        pick(R.id.linFromDate, january.minusMonths(1).atDay(3));
        pick(R.id.linToDate, january.atDay(3));
        showSalary("pass1001");
        app.waitFor("the picked months across the new year", () -> app.showsText(monthLabel(january)));
        assertTrue(app.showsText(monthLabel(january.minusMonths(1))));
        assertFalse(app.showsText(monthLabel(january.plusMonths(1))));
    }

    /** Selects a leave type by its name in the screen's spinner. */
    private void selectLeaveType(String name) {
        Spinner types = app.current.findViewById(R.id.spLeaveType);
        // Waits for more than one item, so the types loaded from the server are present before a
        // name is searched for.
        app.waitFor("the leave types", () -> types.getCount() > 1);
        // The loop does not stop at a match, so if a name appears twice the last position is the
        // one selected.
        for (int i = 0; i < types.getCount(); i++) {
            if (types.getItemAtPosition(i).toString().equals(name)) {
                types.setSelection(i);
            }
        }
        // Waits until the selection has taken effect before the caller goes on.
        app.waitFor(name + " selected", () -> types.getSelectedItem().toString().equals(name));
    }

    @Test
    public void leaveApplicationShowsInTheListAndWaitsForTheN1Supervisor() {
        openPersonal("E1001", "Leave And Tour");
        app.waitFor("the employee's applications", () -> app.showsText("Family event"));
        List<String> texts = app.visibleTexts();
        int at = texts.indexOf("Family event");
        // The four texts after the reason give each approval level and its state: supervisor
        // approved, HR still pending.
        assertEquals(List.of("Supervisor", "Approved", "HR", "Pending"), texts.subList(at + 1, at + 5));

        // Next year keeps the picked dates in the future and outside any processed salary period.
        int year = LocalDate.now().getYear() + 1;
        selectLeaveType("Sick Leave");
        app.type(R.id.etReason, "Dental surgery");
        pick(R.id.linFromDate, LocalDate.of(year, 1, 9));
        pick(R.id.linToDate, LocalDate.of(year, 1, 10));
        app.click(R.id.btnLeaveSubmit);
        app.waitForToast("Leave Saved successfully. Updating the list...");
        app.waitFor("the new application", () -> app.showsText("Dental surgery"));
        HrData.Application leave = application("Dental surgery");
        assertEquals(year + "-1-9", leave.dateFrom);
        assertEquals("3", leave.typeId);
        // Waiting level 0 means the first level has not decided yet; the line below checks that
        // E1001's N1 supervisor is E1004.
        assertEquals(0, leave.waitingLevel());
        assertEquals("E1004", app.server.data.employee("E1001").supervisor("N1"));

        // Submits the same form again, and the server must refuse the overlapping dates.
        app.click(R.id.btnLeaveSubmit);
        app.waitForToast("Saved Failed. You have already applied for leave from " + year + "-1-9 to " + year + "-1-10.");
    }

    @Test
    public void leaveFormChecksTypeReasonAndDateOrder() {
        openPersonal("E1002", "Leave And Tour");
        app.waitFor("the employee's applications", () -> app.showsText("Medical checkup"));
        // Each check fires only after the fields before it are valid: the type first, then the
        // reason, then the date order.
        app.click(R.id.btnLeaveSubmit);
        app.waitForToast("Please select LeaveType");
        selectLeaveType("Casual Leave");
        app.click(R.id.btnLeaveSubmit);
        app.waitForToast("Please add some reason.");
        app.type(R.id.etReason, "Wedding");
        int year = LocalDate.now().getYear() + 1;
        pick(R.id.linFromDate, LocalDate.of(year, 2, 10));
        pick(R.id.linToDate, LocalDate.of(year, 2, 9));
        app.click(R.id.btnLeaveSubmit);
        app.waitForToast("Start date can't be greater than end date.");
    }

    @Test
    public void onDutyApplicationShowsInTheListAndWaitsForTheN1Supervisor() {
        // Approving level 0 before the screen opens makes the list show the supervisor as approved
        // and HR as pending.
        application("Client visit").decide(0, HrData.Application.APPROVED, "E1004", "Fine");
        openPersonal("E1002", "On Duty");
        app.waitFor("the employee's applications", () -> app.showsText("Client visit"));
        List<String> texts = app.visibleTexts();
        int at = texts.indexOf("Client visit");
        assertEquals(List.of("Supervisor", "Approved", "HR", "Pending"), texts.subList(at + 1, at + 5));
        app.click(R.id.btnOnDutySubmit);
        app.waitForToast("Please enter the reason.");

        app.type(R.id.etReason, "Bank visit");
        app.click(R.id.btnOnDutySubmit);
        app.waitForToast("OD save successfully. Loading list...");
        app.waitFor("the new application", () -> app.showsText("Bank visit"));
        HrData.Application od = application("Bank visit");
        assertEquals(HrData.Application.ON_DUTY, od.kind);
        // No date was picked, so the on-duty application is saved for today.
        assertEquals(ymd(LocalDate.now()), od.dateFrom);
        assertEquals(0, od.waitingLevel());

        app.click(R.id.btnOnDutySubmit);
        // A second submission on the same day is refused as a duplicate.
        app.waitForToast("You have already applied for On Duty on " + ymd(LocalDate.now()) + ".");
    }

    /** Applies on the screen of this tile from one date to another; returns the days the server keeps. */
    private List<String> applyFromTo(String empId, String tile, LocalDate from, LocalDate to, String saved) {
        openPersonal(empId, tile);
        app.type(R.id.etReason, "Trade fair");
        pick(R.id.linFromDate, from);
        pick(R.id.linToDate, to);
        app.click(R.id.btnOnDutySubmit);
        app.waitForToast(saved);
        // Gathers the dateFrom of every Trade fair application by this employee, so a range saved
        // as one record per day yields one entry per day.
        return app.server.data.applications.stream().filter(a -> a.reason.equals("Trade fair") && a.empId.equals(empId))
                .map(a -> a.dateFrom).collect(Collectors.toList());
    }

    @Test
    public void onDutyAndEarlyDepartureKeepEachDayFromTheFromToTheToDate() {
        // March 2 of next year keeps the three-day range in the future.
        LocalDate from = LocalDate.of(LocalDate.now().getYear() + 1, 3, 2);
        List<String> days = List.of(ymd(from), ymd(from.plusDays(1)), ymd(from.plusDays(2)));
        // Both screens must store one application for each day from the from-date to the to-date,
        // with both ends included.
        assertEquals(days, applyFromTo("E1002", "On Duty", from, from.plusDays(2), "OD save successfully. Loading list..."));
        assertEquals(days, applyFromTo("E1003", "Early Departure", from, from.plusDays(2),
                "OD Early Dept save successfully. Loading list..."));
    }

    /** Pulls the shown list to refresh and scrolls it before the answer, then waits for its rows again. */
    private void refreshAndScroll(int listId) {
        RecyclerView list = app.current.findViewById(listId);
        app.waitFor("the rows", () -> list.getChildCount() > 0);
        ((SwipeRefreshLayout.OnRefreshListener) app.current).onRefresh();
        // Scrolling right after the refresh starts means the list is scrolled while the reload is
        // still pending.
        list.scrollBy(0, 3000);
        // Rows reappearing shows that the list survived being scrolled before the answer arrived.
        app.waitFor("the rows again", () -> list.getChildCount() > 0);
    }

    @Test
    public void listsPulledToRefreshScrollBeforeTheAnswer() {
        // Twelve applications for each employee make every list long enough to scroll.
        for (int day = 1; day <= 12; day++) {
            String date = "2026-11-" + day;
            app.server.data.apply(HrData.Application.ON_DUTY, "E1002", "11", date, date, "Errand " + day, "L1");
            app.server.data.apply(HrData.Application.EARLY_DEPARTURE, "E1003", "11", date, date, "Errand " + day, "L2");
            app.server.data.apply(HrData.Application.LEAVE, "E1001", "2", date, date, "Errand " + day, "L1");
        }
        openPersonal("E1002", "On Duty");
        refreshAndScroll(R.id.recycler_view);
        openPersonal("E1003", "Early Departure");
        refreshAndScroll(R.id.recycler_view);
        openPersonal("E1001", "Leave And Tour");
        refreshAndScroll(R.id.recycler_view);
        openPersonal("E1002", "Attendance");
        app.waitFor("the latest salary period", () -> text(R.id.txtTo).equals(ymd(latestSalaryMonth().atDay(24))));
        app.click(R.id.btnShowAttendence);
        // The attendance report's single-row list is refreshed and scrolled in the same way once
        // its report is shown.
        refreshAndScroll(R.id.recycler_view_SingleRow);
    }

    @Test
    public void earlyDepartureIsRefusedInAPaidPeriodAndSavedAfterIt() {
        openPersonal("E1003", "Early Departure");
        app.waitFor("the employee's applications", () -> app.showsText("Doctor's appointment"));
        // The latest salary month's 24th is the last day already paid, and it is used as the
        // boundary.
        LocalDate paidUpTo = latestSalaryMonth().atDay(24);
        app.type(R.id.etReason, "Child's school meeting");
        // A from-date on the last paid day must be refused with the processed-salary toast.
        pick(R.id.linFromDate, paidUpTo);
        app.click(R.id.btnOnDutySubmit);
        app.waitForToast("The salary up to " + ymd(paidUpTo) + " is already processed.");

        // The day after the paid period is accepted.
        pick(R.id.linFromDate, paidUpTo.plusDays(1));
        pick(R.id.linToDate, paidUpTo.plusDays(1));
        app.click(R.id.btnOnDutySubmit);
        app.waitForToast("OD Early Dept save successfully. Loading list...");
        app.waitFor("the new application", () -> app.showsText("Child's school meeting"));
        HrData.Application early = application("Child's school meeting");
        assertEquals(HrData.Application.EARLY_DEPARTURE, early.kind);
        assertEquals(ymd(paidUpTo.plusDays(1)), early.dateFrom);
        assertEquals(0, early.waitingLevel());
    }
}
