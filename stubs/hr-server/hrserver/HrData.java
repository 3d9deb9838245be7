package hrserver;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stub server's data, in memory: the seeded employees and what the app has sent since.
 * E1004, E1005 and E1006 are the N1, N2 and N3 supervisors of the others.
 */
public class HrData {
    public final Map<String, Employee> employees = new LinkedHashMap<>();
    /** Device tokens the app registered, by employee id. */
    public final Map<String, List<String>> deviceTokens = new LinkedHashMap<>();
    /** Every employee's notifications, oldest first. */
    public final List<Notification> notifications = new ArrayList<>();
    /** Leave, on-duty and early-departure applications, oldest first. */
    public final List<Application> applications = new ArrayList<>();
    /** The leave types: id, name, yearly quota. */
    public final String[][] leaveTypes = {{"2", "Casual Leave", "10"}, {"3", "Sick Leave", "14"},
            {"4", "Earned Leave", "20"}, {"5", "Tour", "15"}};

    public HrData() {
        add(new Employee("E1001", "pass1001", "Amina Rahman", "amina.rahman@portal.example", "D01", "Human Resources",
                "G11", "HR Officer", "V1", "Head Office", "L1", "01710000001", "201", "Female"));
        add(new Employee("E1002", "pass1002", "Badrul Karim", "badrul.karim@portal.example", "D02", "Accounts",
                "G12", "Accountant", "V1", "Head Office", "L1", "01710000002", "202", "Male"));
        add(new Employee("E1003", "pass1003", "Chandni Sultana", "chandni.sultana@portal.example", "D03", "Engineering",
                "G13", "Software Engineer", "V2", "Factory", "L2", "", "", "Female"));
        add(new Employee("E1004", "pass1004", "Dewan Hossain", "dewan.hossain@portal.example", "D03", "Engineering",
                "G21", "Team Lead", "V2", "Factory", "L2", "01710000004", "204", "Male"));
        add(new Employee("E1005", "pass1005", "Esha Chowdhury", "esha.chowdhury@portal.example", "D03", "Engineering",
                "G31", "Engineering Manager", "V2", "Factory", "L2", "01710000005", "205", "Female"));
        add(new Employee("E1006", "pass1006", "Farid Ahmed", "farid.ahmed@portal.example", "D04", "Management",
                "G41", "General Manager", "V1", "Head Office", "L1", "01710000006", "206", "Male"));
        for (Employee e : employees.values()) {
            if (!e.empId.equals("E1006")) {
                e.supervisors = e.empId.equals("E1005") ? new String[]{"E1006", "E1006", "E1006"}
                        : e.empId.equals("E1004") ? new String[]{"E1005", "E1005", "E1006"}
                        : new String[]{"E1004", "E1005", "E1006"};
            }
        }
        Application familyLeave = apply(Application.LEAVE, "E1001", "2", "2026-12-1", "2026-12-2", "Family event", "L1");
        familyLeave.decide(0, Application.APPROVED, "E1004", "Granted");
        apply(Application.LEAVE, "E1002", "3", "2026-12-20", "2026-12-21", "Medical checkup", "L1");
        apply(Application.ON_DUTY, "E1002", "11", "2026-12-10", "2026-12-10", "Client visit", "L1");
        apply(Application.EARLY_DEPARTURE, "E1003", "11", "2026-12-11", "2026-12-11", "Doctor's appointment", "L2");
    }

    /** Tells an employee of a memo, a leave or an on-duty application (type "Memo", "Leave" or "OD"). */
    public void notify(String empId, String type, String memoLeaveId, String title, String msg, String fromId) {
        Notification n = new Notification();
        n.ID = String.valueOf(notifications.size() + 1);
        n.EmpID = empId;
        n.NotificationType = type;
        n.MemoLeaveID = memoLeaveId;
        n.Title = title;
        n.Msg = msg;
        n.FromID = fromId;
        n.SenderPicture = employee(fromId) == null ? "" : employee(fromId).picture();
        n.EntryDate = now();
        n.IsSent = "true";
        n.IsRead = "false";
        notifications.add(n);
    }

    /** The time of day the server stamps on what it stores. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).format(new Date());
    }

    /** Files an application and tells the applicant's N1 supervisor of it. */
    public Application apply(String kind, String empId, String typeId, String dateFrom, String dateTo, String reason,
                             String location) {
        Application a = new Application();
        a.id = applications.size() + 1;
        a.kind = kind;
        a.empId = employee(empId).empId;
        a.typeId = typeId;
        a.typeName = typeName(kind, typeId);
        a.dateFrom = dateFrom;
        a.dateTo = dateTo;
        a.reason = reason;
        a.location = location;
        a.entryDate = now();
        applications.add(a);
        String n1 = employee(empId).supervisor("N1");
        if (n1 != null) {
            notify(n1, kind.equals(Application.LEAVE) ? "Leave" : "OD", String.valueOf(a.id),
                    a.typeName + " application", employee(empId).fullName + ": " + reason, a.empId);
        }
        return a;
    }

    private String typeName(String kind, String typeId) {
        if (kind.equals(Application.ON_DUTY)) {
            return "On Duty";
        }
        if (kind.equals(Application.EARLY_DEPARTURE)) {
            return "Early Departure";
        }
        for (String[] type : leaveTypes) {
            if (type[0].equals(typeId)) {
                return type[1];
            }
        }
        throw new IllegalArgumentException("Unknown leave type: " + typeId);
    }

    private void add(Employee e) {
        employees.put(e.empId, e);
    }

    /** The employee with this id, ignoring case and spaces, or null. */
    public Employee employee(String empId) {
        for (Employee e : employees.values()) {
            if (e.empId.equalsIgnoreCase(empId == null ? "" : empId.trim())) {
                return e;
            }
        }
        return null;
    }

    /**
     * A leave, on-duty or early-departure application. It goes up its applicant's supervisors one
     * level at a time: it waits at N1, an approval there sends it on to N2, then N3; a rejection at
     * any level ends it. HR decides outside the app, so its status stays "Pending".
     */
    public static class Application {
        public static final String LEAVE = "Leave", ON_DUTY = "OD", EARLY_DEPARTURE = "Early";
        public static final String PENDING = "0", APPROVED = "1", REJECTED = "2";
        public static final String[] LEVELS = {"N1", "N2", "N3"};
        private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

        public int id;
        public String kind, empId, typeId, typeName, dateFrom, dateTo, reason, location, entryDate;
        /** Per level N1, N2, N3: PENDING, APPROVED or REJECTED, who decided, his remarks and when. */
        public final String[] status = {PENDING, PENDING, PENDING};
        public final String[] decidedBy = new String[3], remarks = new String[3], decidedOn = new String[3];
        public String hrStatus = "Pending";

        /** The level (0 to 2) it waits at now, or -1 once rejected or approved at every level. */
        public int waitingLevel() {
            for (int i = 0; i < 3; i++) {
                if (status[i].equals(REJECTED)) {
                    return -1;
                }
                if (status[i].equals(PENDING)) {
                    return i;
                }
            }
            return -1;
        }

        /** Records a level's decision. */
        public void decide(int level, String decision, String by, String note) {
            status[level] = decision;
            decidedBy[level] = by;
            remarks[level] = note;
            decidedOn[level] = now();
        }

        /** Days from dateFrom to dateTo (year-month-day), both counted. */
        public int noDays() {
            return (int) (LocalDate.parse(dateTo, DAY).toEpochDay() - LocalDate.parse(dateFrom, DAY).toEpochDay()) + 1;
        }

        /** "Pending", "Approved" or "Rejected" at a level, in words. */
        public String statusText(int level) {
            return status[level].equals(APPROVED) ? "Approved" : status[level].equals(REJECTED) ? "Rejected" : "Pending";
        }
    }

    /** A notification, in the JSON names the app reads. */
    public static class Notification {
        public String ID, EmpID, MemoLeaveID, Title, Msg, FromID, SenderPicture, EntryDate, NotificationType, IsSent, IsRead;
    }

    public static class Employee {
        public final String empId, password, fullName, email, deptId, deptName, desigId, desName, divId, divName,
                locId, mobile, extensionNo, gender;
        /** Ids of the N1, N2 and N3 supervisors; none for the top of the line. */
        public String[] supervisors = new String[0];

        Employee(String empId, String password, String fullName, String email, String deptId, String deptName,
                 String desigId, String desName, String divId, String divName, String locId, String mobile,
                 String extensionNo, String gender) {
            this.empId = empId;
            this.password = password;
            this.fullName = fullName;
            this.email = email;
            this.deptId = deptId;
            this.deptName = deptName;
            this.desigId = desigId;
            this.desName = desName;
            this.divId = divId;
            this.divName = divName;
            this.locId = locId;
            this.mobile = mobile;
            this.extensionNo = extensionNo;
            this.gender = gender;
        }

        public String picture() {
            return "";
        }

        /** The supervisor at level N1, N2 or N3, or null. */
        public String supervisor(String level) {
            int i = "N1".equals(level) ? 0 : "N2".equals(level) ? 1 : "N3".equals(level) ? 2 : -1;
            return i >= 0 && i < supervisors.length ? supervisors[i] : null;
        }
    }
}
