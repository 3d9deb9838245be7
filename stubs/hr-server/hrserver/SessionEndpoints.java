package hrserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Login and the device token. */
class SessionEndpoints {
    private final HrData data;
    private int tokenIds;

    SessionEndpoints(HrData data) {
        this.data = data;
    }

    void register(HrServer server) {
        server.route("loginApp", this::loginApp);
        server.route("SaveToken", this::saveToken);
    }

    /** The employee's row when id and password match, [] otherwise. */
    private Object loginApp(HrServer.Request r) {
        List<Object> rows = new ArrayList<>();
        HrData.Employee e = data.employee(r.q("userid"));
        if (e != null && e.password.equals(r.q("password"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", e.empId.substring(1));
            row.put("EmpID", e.empId);
            row.put("FullName", e.fullName);
            row.put("EmailAddress", e.email);
            row.put("DeptID", e.deptId);
            row.put("DeptName", e.deptName);
            row.put("DesigID", e.desigId);
            row.put("DesName", e.desName);
            row.put("DivID", e.divId);
            row.put("DivName", e.divName);
            row.put("LocID", e.locId);
            row.put("Mobile", e.mobile);
            row.put("EmpPicture", e.picture());
            row.put("Status", "Active");
            row.put("LoginStatus", "1");
            rows.add(row);
        }
        return rows;
    }

    /** Keeps the device token for the employee. */
    private Object saveToken(HrServer.Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        HrData.Employee e = data.employee(r.q("userid"));
        if (e == null || r.q("token").isEmpty()) {
            answer.put("Msg", e == null ? "Unknown employee." : "No token.");
            answer.put("Success", "false");
            answer.put("InsertID", "0");
        } else {
            List<String> tokens = data.deviceTokens.computeIfAbsent(e.empId, k -> new ArrayList<>());
            tokens.remove(r.q("token"));
            tokens.add(r.q("token"));
            answer.put("Msg", "Token saved.");
            answer.put("Success", "true");
            answer.put("InsertID", String.valueOf(++tokenIds));
        }
        return answer;
    }
}
