/*
 * Carries one attendance row with two kinds of data: a daily entry (date, in and out time,
 * remarks) and period totals such as days, holidays, absences, late deductions, penalty and salary
 * days. All of these are strings and are stored without parsing or checks. Three constructors fill
 * different subsets, so unset strings stay null, and the int serial number stays 0 until
 * setSerialNo is called.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class AttendenceModel implements Serializable {
    /**
     * The only int field. No constructor sets it, so it reads 0 unless it is set explicitly.
     */
    int SerialNo;
    String ID;
    String SLNo;
    String Days;
    String Holiday;
    String LeaveID;
    String Absent;
    String SalaryDeductForLate;
    String Penalty;
    String SalaryDays;
    String Date;
    String InTime;
    String OutTime;
    String Remarks;

    /**
     * Leaves every field at its default: null strings and a serial number of 0, for code that
     * fills the object through setters.
     */
    public AttendenceModel() {

    }

    /**
     * Builds a daily entry only. The summary fields such as Days, Absent and SalaryDays stay null,
     * so code reading them must handle null.
     */
    public AttendenceModel(String date, String inTime, String outTime, String remarks) {
        this.Date = date;
        this.InTime = inTime;
        this.OutTime = outTime;
        this.Remarks = remarks;
    }

    /**
     * Fills every string field in declaration order, from ID through Remarks, and leaves only
     * SerialNo at 0. All thirteen parameters are strings, so the compiler cannot catch swapped
     * arguments and callers must match this order exactly.
     */
    public AttendenceModel(String ID, String SLNo, String days, String holiday, String leaveID, String absent, String salaryDeductForLate, String penalty, String salaryDays, String date, String inTime, String outTime, String remarks) {
        this.ID = ID;
        this.SLNo = SLNo;
        this.Days = days;
        this.Holiday = holiday;
        this.LeaveID = leaveID;
        this.Absent = absent;
        this.SalaryDeductForLate = salaryDeductForLate;
        this.Penalty = penalty;
        this.SalaryDays = salaryDays;
        this.Date = date;
        this.InTime = inTime;
        this.OutTime = outTime;
        this.Remarks = remarks;
    }

    public int getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(int serialNo) {
        SerialNo = serialNo;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSLNo() {
        return SLNo;
    }

    public void setSLNo(String SLNo) {
        this.SLNo = SLNo;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getHoliday() {
        return Holiday;
    }

    public void setHoliday(String holiday) {
        Holiday = holiday;
    }

    public String getLeaveID() {
        return LeaveID;
    }

    public void setLeaveID(String leaveID) {
        LeaveID = leaveID;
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

    public String getSalaryDays() {
        return SalaryDays;
    }

    public void setSalaryDays(String salaryDays) {
        SalaryDays = salaryDays;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getInTime() {
        return InTime;
    }

    public void setInTime(String inTime) {
        InTime = inTime;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

}
