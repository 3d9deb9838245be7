package hrserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The employee's own screens: the latest salary period, the attendance report, the salary rows,
 * the leave types, and the employee's leave, on-duty and early-departure applications (kept in
 * HrData, where the supervisors' approval screens find them).
 * <p>
 * Attendance is computed from the dates asked, not stored: Friday is the weekly holiday (LeaveID 6),
 * a public holiday has LeaveID 7; a day of a leave application approved at every level is a leave
 * day (LeaveID = its leave type); a day of one not approved (pending or rejected) is an absence
 * (LeaveID 10); any other day has punches (LeaveID 0), late when in after 09:10. Only days up to
 * today are reported. A salary month runs from the 25th of the month before to its 24th; the latest
 * paid month is the last whose period has ended; every third late day and every absence cost a day
 * of gross pay (gross / 30).
 */
class PersonalEndpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
    private static final LocalTime LATE_AFTER = LocalTime.of(9, 10);
    private static final Map<MonthDay, String> PUBLIC_HOLIDAYS = Map.of(
            MonthDay.of(2, 21), "Language Martyrs' Day", MonthDay.of(3, 26), "Independence Day",
            MonthDay.of(5, 1), "May Day", MonthDay.of(12, 16), "Victory Day");

    private final HrData data;

    PersonalEndpoints(HrData data) {
        this.data = data;
    }

    void register(HrServer server) {
        server.route("getGetLatestSalaryDate", this::latestSalaryDate);
        server.route("getAttendenceReportNew", this::attendance);
        server.route("GetSalaryByEmployeeID", this::salary);
        server.route("getLeaveTypeData", r -> leaveTypes());
        server.route("getLeaveDetails", this::leaveDetails);
        server.route("InsertLeaveApply", this::applyLeave);
        server.route("getOnDutyDetails", this::onDutyDetails);
        server.route("saveODApply", this::applyOnDuty);
    }

    private enum Kind { PRESENT, LATE, HOLIDAY, LEAVE, ABSENT }

    /** One day of an employee's attendance. */
    private static class Day {
        final LocalDate date;
        final Kind kind;
        final String leaveId, remarks, in, out;

        Day(LocalDate date, Kind kind, String leaveId, String remarks, String in, String out) {
            this.date = date;
            this.kind = kind;
            this.leaveId = leaveId;
            this.remarks = remarks;
            this.in = in;
            this.out = out;
        }
    }

    private Day day(HrData.Employee e, LocalDate d) {
        if (PUBLIC_HOLIDAYS.containsKey(MonthDay.from(d))) {
            return new Day(d, Kind.HOLIDAY, "7", PUBLIC_HOLIDAYS.get(MonthDay.from(d)), "", "");
        }
        if (d.getDayOfWeek() == DayOfWeek.FRIDAY) {
            return new Day(d, Kind.HOLIDAY, "6", "Weekly holiday", "", "");
        }
        Day away = null;
        for (HrData.Application a : data.applications) {
            if (a.kind.equals(HrData.Application.LEAVE) && a.empId.equals(e.empId)
                    && !d.isBefore(date(a.dateFrom)) && !d.isAfter(date(a.dateTo))) {
                if (approved(a)) {
                    return new Day(d, Kind.LEAVE, a.typeId, a.typeName, "", "");
                }
                away = new Day(d, Kind.ABSENT, "10", "Absent (leave not approved)", "", "");
            }
        }
        if (away != null) {
            return away;
        }
        int h = Math.floorMod((e.empId + d).hashCode(), 30);
        LocalTime in = LocalTime.of(8, 50).plusMinutes(h);
        LocalTime out = LocalTime.of(17, 30).plusMinutes(h * 7 % 45);
        boolean late = in.isAfter(LATE_AFTER);
        return new Day(d, late ? Kind.LATE : Kind.PRESENT, "0", late ? "Late" : "Present", in.toString(), out.toString());
    }

    /** The days from..to, both counted, that have passed (today included). */
    private List<Day> days(HrData.Employee e, LocalDate from, LocalDate to) {
        List<Day> days = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            days.add(day(e, d));
        }
        return days;
    }

    private static long count(List<Day> days, Kind kind) {
        return days.stream().filter(d -> d.kind == kind).count();
    }

    private static YearMonth latestSalaryMonth() {
        LocalDate today = LocalDate.now();
        return today.getDayOfMonth() >= 25 ? YearMonth.from(today) : YearMonth.from(today).minusMonths(1);
    }

    private static LocalDate periodStart(YearMonth month) {
        return month.minusMonths(1).atDay(25);
    }

    private static LocalDate periodEnd(YearMonth month) {
        return month.atDay(24);
    }

    /** The period of the latest paid salary month. */
    private Object latestSalaryDate(HrServer.Request r) {
        HrData.Employee e = employee(r.q("userid"));
        YearMonth month = latestSalaryMonth();
        DateTimeFormatter words = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ID", e.empId);
        answer.put("Msg", "success");
        answer.put("FromDate", DAY.format(periodStart(month)));
        answer.put("ToDate", DAY.format(periodEnd(month)));
        answer.put("StrFromDate", words.format(periodStart(month)));
        answer.put("StrToDate", words.format(periodEnd(month)));
        return answer;
    }

    /** The attendance of startDate..endDate: the totals and one row a day. */
    private Object attendance(HrServer.Request r) {
        HrData.Employee e = employee(r.q("userid"));
        List<Day> days = days(e, date(r.q("startDate")), date(r.q("endDate")));
        List<Object> rows = new ArrayList<>();
        for (Day d : days) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", e.empId + "-" + DAY.format(d.date));
            row.put("SLNo", String.valueOf(rows.size() + 1));
            row.put("Days", "1");
            row.put("Holiday", d.kind == Kind.HOLIDAY ? "1" : "0");
            row.put("LeaveID", d.leaveId);
            row.put("Absent", d.kind == Kind.ABSENT ? "1" : "0");
            row.put("SalaryDeductForLate", "0");
            row.put("Penalty", "0");
            row.put("SalaryDays", d.kind == Kind.ABSENT ? "0" : "1");
            row.put("Date", DAY.format(d.date));
            row.put("InTime", d.in);
            row.put("OutTime", d.out);
            row.put("Remarks", d.remarks);
            rows.add(row);
        }
        long absent = count(days, Kind.ABSENT), lateDays = count(days, Kind.LATE) / 3;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Days", String.valueOf(days.size()));
        answer.put("Holidays", String.valueOf(count(days, Kind.HOLIDAY)));
        answer.put("Leave", String.valueOf(count(days, Kind.LEAVE)));
        answer.put("Absent", String.valueOf(absent));
        answer.put("SalaryDeductForLate", String.valueOf(lateDays));
        answer.put("Penalty", "0");
        answer.put("SalaryDays", String.valueOf(days.size() - absent - lateDays));
        answer.put("AttendenceReports", rows);
        return answer;
    }

    /** One row a paid salary month from FromMonth/FromYear to ToMonth/ToYear. */
    private Object salary(HrServer.Request r) {
        HrData.Employee e = employee(r.q("userid"));
        YearMonth from = YearMonth.of(Integer.parseInt(r.q("FromYear")), Integer.parseInt(r.q("FromMonth")));
        YearMonth to = YearMonth.of(Integer.parseInt(r.q("ToYear")), Integer.parseInt(r.q("ToMonth")));
        if (to.isAfter(latestSalaryMonth())) {
            to = latestSalaryMonth();
        }
        long gross = 20000 + 10000L * (Integer.parseInt(e.empId.substring(1)) - 1000);
        long allowance = gross / 10;
        List<Object> rows = new ArrayList<>();
        for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
            List<Day> days = days(e, periodStart(m), periodEnd(m));
            long deduct = (count(days, Kind.ABSENT) + count(days, Kind.LATE) / 3) * gross / 30;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("EmpID", e.empId);
            row.put("Name", e.fullName);
            row.put("DesName", e.desName);
            row.put("DeptName", e.deptName);
            row.put("SalaryID", e.empId + "-" + m);
            row.put("SalaryYear", m.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)));
            row.put("GrossSal", String.valueOf(gross));
            row.put("TotalAllowance", String.valueOf(allowance));
            row.put("TotalDeduct", String.valueOf(deduct));
            row.put("NetPay", String.valueOf(gross + allowance - deduct));
            rows.add(row);
        }
        return rows;
    }

    /** All leave types (the app always asks with offset 1 and puts its own "-Select-" first). */
    private Object leaveTypes() {
        List<Object> rows = new ArrayList<>();
        for (String[] type : data.leaveTypes) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("LeaveID", type[0]);
            row.put("LeaveName", type[1]);
            row.put("YearlyQuota", type[2]);
            rows.add(row);
        }
        return rows;
    }

    /** The employee's leave applications, newest first. */
    private Object leaveDetails(HrServer.Request r) {
        HrData.Employee e = employee(r.q("userid"));
        List<Object> rows = new ArrayList<>();
        for (HrData.Application a : data.applications) {
            if (a.kind.equals(HrData.Application.LEAVE) && a.empId.equals(e.empId)) {
                rows.add(0, leaveRow(a, e));
            }
        }
        return rows;
    }

    private Map<String, Object> leaveRow(HrData.Application a, HrData.Employee e) {
        String n1 = e.supervisor("N1");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Id", String.valueOf(a.id));
        row.put("LeaveType", a.typeName);
        row.put("DateFrom", a.dateFrom);
        row.put("DateTo", a.dateTo);
        row.put("NoDays", String.valueOf(a.noDays()));
        row.put("Reason", a.reason);
        row.put("EntryDate", a.entryDate);
        row.put("EmpId", a.empId);
        row.put("AppBySupervisor", a.statusText(0));
        row.put("SupervisorId", n1 == null ? "" : n1);
        row.put("Supervisor", n1 == null ? "" : data.employee(n1).fullName);
        row.put("SupervisorAppNote", text(a.remarks[0]));
        row.put("AppByHr", a.hrStatus);
        row.put("HrAppNote", "");
        row.put("LeaveStatus", rejected(a) ? "Rejected" : approved(a) ? "Approved" : "Pending");
        row.put("Location", a.location);
        row.put("AppByN2", a.statusText(1));
        row.put("AppByN3", a.statusText(2));
        row.put("N2AppNote", text(a.remarks[1]));
        row.put("N3AppNote", text(a.remarks[2]));
        return row;
    }

    /**
     * Files a leave application; refused (saveStatus "0" and msg) for an unknown type, without a
     * reason, when it ends before it starts, or when it overlaps one of the employee's leave
     * applications that was not rejected.
     */
    private Object applyLeave(HrServer.Request r) {
        HrData.Employee e = employee(r.q("OfficeID"));
        LocalDate from = date(r.q("LeaveFrom")), to = date(r.q("LeaveTo"));
        String[] type = Arrays.stream(data.leaveTypes).filter(t -> t[0].equals(r.q("LeaveID"))).findFirst().orElse(null);
        String reason = r.q("LeaveReason").trim();
        String refusal = type == null ? "Unknown leave type."
                : reason.isEmpty() ? "Please give a reason."
                : to.isBefore(from) ? "The leave ends before it starts." : null;
        for (HrData.Application a : data.applications) {
            if (refusal == null && a.kind.equals(HrData.Application.LEAVE) && a.empId.equals(e.empId) && !rejected(a)
                    && !from.isAfter(date(a.dateTo)) && !to.isBefore(date(a.dateFrom))) {
                refusal = "You have already applied for leave from " + a.dateFrom + " to " + a.dateTo + ".";
            }
        }
        List<Object> saved = new ArrayList<>();
        if (refusal == null) {
            String location = r.q("Location").isEmpty() ? e.locId : r.q("Location");
            saved.add(leaveRow(data.apply(HrData.Application.LEAVE, e.empId, type[0], DAY.format(from), DAY.format(to),
                    reason, location), e));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msg", refusal == null ? "Leave application saved." : refusal);
        answer.put("saveStatus", refusal == null ? "1" : "0");
        answer.put("LeaveDetailModel", saved);
        return answer;
    }

    /** The employee's on-duty (odType 1) or early-departure (odType 2) applications, newest first. */
    private Object onDutyDetails(HrServer.Request r) {
        HrData.Employee e = employee(r.q("userid"));
        String kind = odKind(r.q("odType"));
        List<Object> rows = new ArrayList<>();
        for (HrData.Application a : data.applications) {
            if (a.kind.equals(kind) && a.empId.equals(e.empId) && a.typeId.equals(r.q("leaveid"))) {
                String n1 = e.supervisor("N1");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", String.valueOf(a.id));
                row.put("EmpID", a.empId);
                row.put("LeaveName", a.typeName);
                row.put("Reason", a.reason);
                row.put("LeaveDate", a.dateFrom);
                row.put("EntryDate", a.entryDate);
                row.put("SupervisorAppNote", text(a.remarks[0]));
                row.put("HRAppNote", "");
                row.put("SupervisorID", n1 == null ? "" : n1);
                row.put("AppBySupervisor", a.status[0]);
                row.put("SupervisorStatus", a.statusText(0));
                row.put("AppByHR", a.hrStatus);
                rows.add(0, row);
            }
        }
        return rows;
    }

    /**
     * Files an on-duty or early-departure application for each day from LeaveDate to ToDate;
     * refused as a whole (Success "false" and Msg) without a reason, when the range ends before it
     * starts, when it starts on a day whose salary is already paid, or when the employee already
     * applied for one of its days and that type and was not rejected.
     */
    private Object applyOnDuty(HrServer.Request r) {
        HrData.Employee e = employee(r.q("OfficeID"));
        String kind = odKind(r.q("odType"));
        LocalDate from = date(r.q("LeaveDate")), to = date(r.q("ToDate"));
        String reason = r.q("LeaveReason").trim();
        LocalDate paidUpTo = periodEnd(latestSalaryMonth());
        String refusal = kind == null ? "Unknown application type."
                : reason.isEmpty() ? "Please give a reason."
                : to.isBefore(from) ? "The range ends before it starts."
                : !from.isAfter(paidUpTo) ? "The salary up to " + DAY.format(paidUpTo) + " is already processed." : null;
        for (HrData.Application a : data.applications) {
            if (refusal == null && a.kind.equals(kind) && a.empId.equals(e.empId) && !date(a.dateFrom).isBefore(from)
                    && !date(a.dateFrom).isAfter(to) && !rejected(a)) {
                refusal = "You have already applied for " + a.typeName + " on " + a.dateFrom + ".";
            }
        }
        String insertId = "0";
        for (LocalDate day = from; refusal == null && !day.isAfter(to); day = day.plusDays(1)) {
            insertId = String.valueOf(data.apply(kind, e.empId, r.q("LeaveId"), DAY.format(day), DAY.format(day), reason, e.locId).id);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Msg", refusal == null ? "Saved." : refusal);
        answer.put("Success", refusal == null ? "true" : "false");
        answer.put("InsertID", insertId);
        answer.put("HttpStatusCode", "200");
        return List.of(answer);
    }

    private static String odKind(String odType) {
        return "1".equals(odType) ? HrData.Application.ON_DUTY : "2".equals(odType) ? HrData.Application.EARLY_DEPARTURE : null;
    }

    private static boolean approved(HrData.Application a) {
        return Arrays.stream(a.status).allMatch(HrData.Application.APPROVED::equals);
    }

    private static boolean rejected(HrData.Application a) {
        return Arrays.asList(a.status).contains(HrData.Application.REJECTED);
    }

    private HrData.Employee employee(String empId) {
        HrData.Employee e = data.employee(empId);
        if (e == null) {
            throw new IllegalArgumentException("Unknown employee: " + empId);
        }
        return e;
    }

    /** A year-month-day date, padded or not, with or without a time after it. */
    private static LocalDate date(String text) {
        return LocalDate.parse(text.trim().split("[T ]")[0], DAY);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
