package hrserver;

import hrserver.HrData.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Approvals: a supervisor's leave, on-duty and early-departure applications at his level N1, N2 or
 * N3 in one status, and his decisions on them, one at a time or several at once. A decision counts
 * only from the applicant's supervisor at that level while the application waits there; an approval
 * sends it on to the next level's supervisor (who is told of it), a rejection ends it.
 */
class ApprovalEndpoints {
    private static final String[][] LEVEL_FIELDS = {
            {"AppBySupervisor", "SupervisorID", "SupervisorAppDate", "SupervisorAppNote"},
            {"AppByN2", "N2ID", "N2AppDate", "N2AppNote"},
            {"AppByN3", "N3ID", "N3AppDate", "N3AppNote"}};
    private final HrData data;

    ApprovalEndpoints(HrData data) {
        this.data = data;
    }

    void register(HrServer server) {
        server.route("getLeaveDetailsBySupervisor", r -> list(Application.LEAVE, r.q("OfficeID"), r.q("LeaveStatus"), r.q("SupervisorType")));
        server.route("getODDetailsBySupervisor", r -> list(Application.ON_DUTY, r.q("OfficeID"), r.q("ODStatus"), r.q("SupervisorType")));
        server.route("getODEarlyDeptDetailsBySupervisor",
                r -> list(Application.EARLY_DEPARTURE, r.q("OfficeID"), r.q("ODStatus"), r.q("SupervisorType")));
        server.route("insertLeaveApprovalStatus", r -> one(Application.LEAVE, r));
        server.route("insertODApprovalStatus", r -> one(Application.ON_DUTY, r));
        server.route("insertODEarlyApprovalStatus", r -> one(Application.EARLY_DEPARTURE, r));
        server.route("insertLeaveApprovalAll", r -> all(Application.LEAVE, r));
        server.route("insertODApprovalAll", r -> all(Application.ON_DUTY, r));
        server.route("insertODEarlyDeptApprovalAll", r -> all(Application.EARLY_DEPARTURE, r));
    }

    /** One decision of a bulk call, in the names of the app's LeaveModelParams. */
    static class Decision {
        String LeaveID, Status, Remarks, SupervisorType, ApprovedBy;
    }

    private static int level(String name) {
        return Arrays.asList(Application.LEVELS).indexOf(name.trim().toUpperCase());
    }

    /** {HttpStatusCode, Msg, Data}: the supervisor's applications of a kind in that status at his level. */
    private Object list(String kind, String officeId, String status, String levelName) {
        HrData.Employee supervisor = data.employee(officeId);
        int level = level(levelName);
        List<Object> rows = new ArrayList<>();
        for (Application a : data.applications) {
            HrData.Employee applicant = data.employee(a.empId);
            if (supervisor != null && level >= 0 && a.kind.equals(kind)
                    && supervisor.empId.equals(applicant.supervisor(Application.LEVELS[level]))
                    && a.status[level].equals(status.trim())
                    && (!status.trim().equals(Application.PENDING) || a.waitingLevel() == level)) {
                rows.add(kind.equals(Application.LEAVE) ? leaveRow(a, applicant, level) : odRow(a, applicant, rows.size() + 1));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("HttpStatusCode", "200");
        answer.put("Msg", "success");
        answer.put("Data", rows);
        return answer;
    }

    /** A leave in the names of the app's LeaveApproveModel. */
    private Map<String, Object> leaveRow(Application a, HrData.Employee applicant, int level) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", String.valueOf(a.id));
        row.put("EmpID", a.empId);
        row.put("Applicant", applicant.fullName);
        row.put("Designation", applicant.desName);
        row.put("Dept", applicant.deptName);
        row.put("LeaveType", a.typeName);
        row.put("DateFrom", a.dateFrom);
        row.put("DateTo", a.dateTo);
        row.put("NODays", String.valueOf(a.noDays()));
        row.put("Reason", a.reason);
        row.put("EntryDate", a.entryDate);
        row.put("AppBySupervisor", a.statusText(0));
        row.put("SupervisorAppNote", a.remarks[0]);
        row.put("LeaveStatus", a.statusText(level));
        row.put("HRStatus", a.hrStatus);
        row.put("AppByHR", a.hrStatus);
        row.put("Location", a.location);
        return row;
    }

    /** An on-duty or early-departure application in the names of the app's ODApproveModel. */
    private Map<String, Object> odRow(Application a, HrData.Employee applicant, int serial) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("SL", String.valueOf(serial));
        row.put("ID", String.valueOf(a.id));
        row.put("EmpID", a.empId);
        row.put("Name", applicant.fullName);
        row.put("DeptName", applicant.deptName);
        row.put("DesName", applicant.desName);
        row.put("LeaveName", a.typeName);
        row.put("LeaveDate", a.dateFrom);
        row.put("Reason", a.reason);
        row.put("EntryDate", a.entryDate);
        row.put("EntryBy", a.empId);
        for (int i = 0; i < 3; i++) {
            row.put(LEVEL_FIELDS[i][0], a.status[i]);
            row.put(LEVEL_FIELDS[i][1], a.decidedBy[i]);
            row.put(LEVEL_FIELDS[i][2], a.decidedOn[i]);
            row.put(LEVEL_FIELDS[i][3], a.remarks[i]);
        }
        row.put("AppByHR", a.hrStatus);
        row.put("Location", a.location);
        return row;
    }

    private Object one(String kind, HrServer.Request r) {
        String refused = decide(kind, r.q("LeaveID"), r.q("Status"), r.q("Remarks"), r.q("SupervisorType"), r.q("approvedBy"));
        return answer(refused == null ? "Saved." : refused, refused == null);
    }

    private Object all(String kind, HrServer.Request r) {
        Decision[] decisions = r.json(Decision[].class);
        List<String> refusals = new ArrayList<>();
        for (Decision d : decisions) {
            String refused = decide(kind, d.LeaveID, d.Status, d.Remarks, d.SupervisorType, d.ApprovedBy);
            if (refused != null) {
                refusals.add(refused);
            }
        }
        String msg = (decisions.length - refusals.size()) + " of " + decisions.length + " saved.";
        return answer(refusals.isEmpty() ? msg : msg + " " + String.join(" ", refusals), refusals.isEmpty());
    }

    /** ResponseBasic: {Msg, HttpStatusCode, isSuccess}. */
    private static Object answer(String msg, boolean success) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Msg", msg);
        answer.put("HttpStatusCode", success ? "200" : "400");
        answer.put("isSuccess", String.valueOf(success));
        return answer;
    }

    /** Applies one decision ("1" approve, "2" reject) and returns null, or returns why it is refused. */
    private String decide(String kind, String id, String status, String remarks, String levelName, String by) {
        Application a = null;
        for (Application candidate : data.applications) {
            if (candidate.kind.equals(kind) && String.valueOf(candidate.id).equals(String.valueOf(id).trim())) {
                a = candidate;
            }
        }
        int level = level(String.valueOf(levelName));
        HrData.Employee approver = data.employee(by);
        if (a == null || level < 0) {
            return "No application " + id + " at level " + levelName + ".";
        }
        HrData.Employee applicant = data.employee(a.empId);
        if (approver == null || !approver.empId.equals(applicant.supervisor(Application.LEVELS[level]))) {
            return by + " is not the " + Application.LEVELS[level] + " supervisor of application " + id + ".";
        }
        if (a.waitingLevel() != level) {
            return "Application " + id + " does not wait at " + Application.LEVELS[level] + ".";
        }
        if (!Application.APPROVED.equals(status) && !Application.REJECTED.equals(status)) {
            return "Status " + status + " is neither 1 (approve) nor 2 (reject).";
        }
        a.decide(level, status, approver.empId, remarks);
        String next = status.equals(Application.APPROVED) && level < 2 ? applicant.supervisor(Application.LEVELS[level + 1]) : null;
        if (next != null) {
            data.notify(next, kind.equals(Application.LEAVE) ? "Leave" : "OD", String.valueOf(a.id),
                    a.typeName + " application", applicant.fullName + ": " + a.reason, approver.empId);
        }
        return null;
    }
}
