/*
 * Wraps an attendance period's summary totals, held as strings, together with the list of per-day
 * AttendenceModel rows. The getters return exactly what was stored, including the same list
 * reference, so changes made to that list show up through this object.
 */
package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

public class AttendenceResponseModel implements Serializable {
    String Days;
    /**
     * Named Holidays and Leave here, unlike Holiday and LeaveID in AttendenceModel, so copying
     * between the two types must map these names by hand.
     */
    String Holidays;
    String Leave;
    String Absent;
    String SalaryDeductForLate;
    String Penalty;
    /**
     * May be null when the no-argument constructor is used and setAttendenceReports is never
     * called.
     */
    List<AttendenceModel> AttendenceReports;
    String SalaryDays;

    public AttendenceResponseModel() {
    }

    /**
     * Parameter order differs from field order. Here salaryDays comes before attendenceReports,
     * while the fields declare the list first, so callers must follow this parameter list.
     */
    public AttendenceResponseModel(String days, String holidays, String leave, String absent, String salaryDeductForLate, String penalty, String salaryDays, List<AttendenceModel> attendenceReports) {
        Days = days;
        Holidays = holidays;
        Leave = leave;
        Absent = absent;
        SalaryDeductForLate = salaryDeductForLate;
        Penalty = penalty;
        AttendenceReports = attendenceReports;
        SalaryDays = salaryDays;
    }

    public String getSalaryDays() {
        return SalaryDays;
    }

    public void setSalaryDays(String salaryDays) {
        SalaryDays = salaryDays;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getHolidays() {
        return Holidays;
    }

    public void setHolidays(String holidays) {
        Holidays = holidays;
    }

    public String getLeave() {
        return Leave;
    }

    public void setLeave(String leave) {
        Leave = leave;
    }

    public String getAbsent() {
        return Absent;
    }

    public void setAbsent(String absent) {
        Absent = absent;
    }

    public String getSalaryDeductForLate() {
        return SalaryDeductForLate;
    }

    public void setSalaryDeductForLate(String salaryDeductForLate) {
        SalaryDeductForLate = salaryDeductForLate;
    }

    public String getPenalty() {
        return Penalty;
    }

    public void setPenalty(String penalty) {
        Penalty = penalty;
    }

    public List<AttendenceModel> getAttendenceReports() {
        return AttendenceReports;
    }

    public void setAttendenceReports(List<AttendenceModel> attendenceReports) {
        AttendenceReports = attendenceReports;
    }

}
