/*
 * Represents one leave application at an approval step. It carries applicant and employee details,
 * the leave type and date range, the day count, the reason, the supervisor and HR decisions with
 * their notes, and an overall status. Every value is a string, stored as passed through either the
 * full constructor or the setters after the empty constructor. Nothing here moves a request
 * between states or checks that dates, day count and statuses agree; that is left to the code that
 * builds or reads these objects.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class LeaveApproveModel implements Serializable{
    String ISF;
    String ID;
    String EmpID;
    String Applicant;
    String Designation;
    String Dept;
    /**
     * Stored as supplied. Nothing here ties it to a LeaveTypeModel entry or checks it against a
     * yearly quota.
     */
    String LeaveType;
    String DateFrom;
    String DateTo;
    /**
     * Day count as text. It is not derived from DateFrom and DateTo, so the three can disagree if
     * the source sends inconsistent values.
     */
    String NODays;
    String Reason;
    String EntryDate;
    /**
     * Supervisor and HR decisions are separate fields, and LeaveStatus is a third independent
     * value. Setting one never updates another.
     */
    String AppBySupervisor;
    String SupervisorAppNote;
    String HRStatus;
    String HRAppNote;
    String LeaveStatus;
    String AppByHR;
    String Location;

    /**
     * Leaves all fields null, for code that fills the object through setters.
     */
    public LeaveApproveModel() {
    }

    /**
     * Takes nineteen strings in field declaration order, so two arguments can be swapped without a
     * compiler error. Callers must keep the order exactly, with noDays after dateTo and location
     * last.
     */
    public LeaveApproveModel(String ISF, String ID, String empID, String applicant, String designation, String dept, String leaveType, String dateFrom, String dateTo, String noDays, String reason, String entryDate, String appBySupervisor, String supervisorAppNote, String HRStatus, String HRAppNote, String leaveStatus, String appByHR, String location) {
        this.ISF = ISF;
        this.ID = ID;
        EmpID = empID;
        Applicant = applicant;
        Designation = designation;
        Dept = dept;
        LeaveType = leaveType;
        DateFrom = dateFrom;
        DateTo = dateTo;
        NODays = noDays;
        Reason = reason;
        EntryDate = entryDate;
        AppBySupervisor = appBySupervisor;
        SupervisorAppNote = supervisorAppNote;
        this.HRStatus = HRStatus;
        this.HRAppNote = HRAppNote;
        LeaveStatus = leaveStatus;
        AppByHR = appByHR;
        Location = location;
    }

    public String getISF() {
        return ISF;
    }

    public void setISF(String ISF) {
        this.ISF = ISF;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empID) {
        EmpID = empID;
    }

    public String getApplicant() {
        return Applicant;
    }

    public void setApplicant(String applicant) {
        Applicant = applicant;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDept() {
        return Dept;
    }

    public void setDept(String dept) {
        Dept = dept;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }

    public String getDateFrom() {
        return DateFrom;
    }

    public void setDateFrom(String dateFrom) {
        DateFrom = dateFrom;
    }

    public String getDateTo() {
        return DateTo;
    }

    public void setDateTo(String dateTo) {
        DateTo = dateTo;
    }

    public String getNODays() {
        return NODays;
    }

    /**
     * The parameter has the same name as the field, so the explicit this is needed.
     */
    public void setNODays(String NODays) {
        this.NODays = NODays;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public String getAppBySupervisor() {
        return AppBySupervisor;
    }

    public void setAppBySupervisor(String appBySupervisor) {
        AppBySupervisor = appBySupervisor;
    }

    public String getSupervisorAppNote() {
        return SupervisorAppNote;
    }

    public void setSupervisorAppNote(String supervisorAppNote) {
        SupervisorAppNote = supervisorAppNote;
    }

    public String getHRStatus() {
        return HRStatus;
    }

    public void setHRStatus(String HRStatus) {
        this.HRStatus = HRStatus;
    }

    public String getHRAppNote() {
        return HRAppNote;
    }

    public void setHRAppNote(String HRAppNote) {
        this.HRAppNote = HRAppNote;
    }

    public String getLeaveStatus() {
        return LeaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        LeaveStatus = leaveStatus;
    }

    public String getAppByHR() {
        return AppByHR;
    }

    public void setAppByHR(String appByHR) {
        AppByHR = appByHR;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

}
