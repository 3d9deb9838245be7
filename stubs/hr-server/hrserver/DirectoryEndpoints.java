package hrserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The employee directory (contacts, memo recipients) and the notifications. */
class DirectoryEndpoints {
    private final HrData data;

    DirectoryEndpoints(HrData data) {
        this.data = data;
    }

    void register(HrServer server) {
        server.route("getAllEmployeesList", r -> employees(r.q("offset"), ""));
        server.route("getEmployeeBySearchKeyWord", r -> employees(r.q("offset"), r.q("searchkey")));
        server.route("getEmployeeBySearchKeyWordComposeMemo", r -> searchEmployees(""));
        server.route("GetEmployeeBySearchKeyWord", r -> searchEmployees(r.q("searchKey")));
        server.route("getAllNotificationData", this::notifications);
    }

    /** Skips the first offset rows; a missing or bad offset reads as 0. */
    static <T> List<T> page(List<T> rows, String offset) {
        int from;
        try {
            from = Math.max(0, Integer.parseInt(offset));
        } catch (NumberFormatException e) {
            from = 0;
        }
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), rows.size()));
    }

    private List<HrData.Employee> matching(String key) {
        String k = key.trim().toLowerCase();
        List<HrData.Employee> rows = new ArrayList<>();
        for (HrData.Employee e : data.employees.values()) {
            String text = (e.empId + " " + e.fullName + " " + e.desName + " " + e.deptName + " " + e.divName).toLowerCase();
            if (text.contains(k)) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** {msg, Employee:[...]} in the names of the app's EmployeeModel. */
    private Object employees(String offset, String key) {
        List<Object> rows = new ArrayList<>();
        for (HrData.Employee e : page(matching(key), offset)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", e.empId.substring(1));
            row.put("EmpID", e.empId);
            row.put("FullName", e.fullName);
            row.put("DeptID", e.deptId);
            row.put("DeptName", e.deptName);
            row.put("DesID", e.desigId);
            row.put("DesName", e.desName);
            row.put("DivisionID", e.divId);
            row.put("DivisionName", e.divName);
            row.put("LocID", e.locId);
            row.put("Mobile", e.mobile);
            row.put("ExtensionNo", e.extensionNo);
            row.put("EMail", e.email);
            row.put("Gender", e.gender);
            row.put("EmpPicture", e.picture());
            rows.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msg", rows.isEmpty() ? "No employee found." : "success");
        answer.put("Employee", rows);
        return answer;
    }

    /** {Data:[...], HttpStatusCode, Msg} in the names of the app's SearchEmpModel. */
    private Object searchEmployees(String key) {
        List<Object> rows = new ArrayList<>();
        for (HrData.Employee e : matching(key)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Empid", e.empId);
            row.put("Name", e.fullName);
            row.put("DeptName", e.deptName);
            row.put("DesignationName", e.desName);
            row.put("ImageUrl", e.picture());
            row.put("Mobile", e.mobile);
            row.put("EmpLocation", e.divName);
            row.put("Pabx", e.extensionNo);
            rows.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Data", rows);
        answer.put("HttpStatusCode", "200");
        answer.put("Msg", "success");
        return answer;
    }

    /** The user's notifications, newest first. */
    private Object notifications(HrServer.Request r) {
        List<HrData.Notification> rows = new ArrayList<>();
        for (HrData.Notification n : data.notifications) {
            if (n.EmpID.equalsIgnoreCase(r.q("userid").trim())) {
                rows.add(0, n);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ID", r.q("userid"));
        answer.put("Msg", "success");
        answer.put("Notifications", page(rows, r.q("offset")));
        return answer;
    }
}
