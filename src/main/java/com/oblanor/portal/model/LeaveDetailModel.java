/*
 * Describes one leave request in full. It holds the type, date range, day count, reason, entry
 * date and employee, the supervisor's identity and decision, HR's decision, a location, an overall
 * status, and two further approval fields named N2 and N3, each with a note. All values are
 * strings copied in unchanged, either by the twenty-argument constructor or by the setters; the
 * no-argument constructor leaves every field null. The class only carries data, so the order in
 * which approval fields are filled, and how they relate to LeaveStatus, is decided by the code
 * that builds it.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class LeaveDetailModel implements Serializable{
    /**
     * The first four fields are declared here and the other sixteen at the bottom of the class.
     * The split changes nothing about how they are set or read.
     */
    String Id;
    String LeaveType;
    String DateFrom;
    String DateTo;

    public LeaveDetailModel() {
    }

    /**
     * Assigns its twenty parameters one to one, in an order that matches field declaration order.
     * All are strings, so swapped arguments such as appByN2 and appByN3 compile silently.
     */
    public LeaveDetailModel(String id, String leaveType, String dateFrom, String dateTo, String noDays, String reason, String entryDate, String empId, String appBySupervisor, String supervisorId, String supervisor, String supervisorAppNote, String appByHr, String hrAppNote, String leaveStatus, String location, String appByN2, String appByN3, String n2AppNote, String n3AppNote) {
        Id = id;
        LeaveType = leaveType;
        DateFrom = dateFrom;
        DateTo = dateTo;
        NoDays = noDays;
        Reason = reason;
        EntryDate = entryDate;
        EmpId = empId;
        AppBySupervisor = appBySupervisor;
        SupervisorId = supervisorId;
        Supervisor = supervisor;
        SupervisorAppNote = supervisorAppNote;
        AppByHr = appByHr;
        HrAppNote = hrAppNote;
        LeaveStatus = leaveStatus;
        Location = location;
        AppByN2 = appByN2;
        AppByN3 = appByN3;
        N2AppNote = n2AppNote;
        N3AppNote = n3AppNote;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getNoDays() {
        return NoDays;
    }

    public void setNoDays(String noDays) {
        NoDays = noDays;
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

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getAppBySupervisor() {
        return AppBySupervisor;
    }

    public void setAppBySupervisor(String appBySupervisor) {
        AppBySupervisor = appBySupervisor;
    }

    public String getSupervisorId() {
        return SupervisorId;
    }

    public void setSupervisorId(String supervisorId) {
        SupervisorId = supervisorId;
    }

    public String getSupervisor() {
        return Supervisor;
    }

    public void setSupervisor(String supervisor) {
        Supervisor = supervisor;
    }

    public String getSupervisorAppNote() {
        return SupervisorAppNote;
    }

    public void setSupervisorAppNote(String supervisorAppNote) {
        SupervisorAppNote = supervisorAppNote;
    }

    public String getAppByHr() {
        return AppByHr;
    }

    public void setAppByHr(String appByHr) {
        AppByHr = appByHr;
    }

    public String getHrAppNote() {
        return HrAppNote;
    }

    public void setHrAppNote(String hrAppNote) {
        HrAppNote = hrAppNote;
    }

    public String getLeaveStatus() {
        return LeaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        LeaveStatus = leaveStatus;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getAppByN2() {
        return AppByN2;
    }

    public void setAppByN2(String appByN2) {
        AppByN2 = appByN2;
    }

    public String getAppByN3() {
        return AppByN3;
    }

    public void setAppByN3(String appByN3) {
        AppByN3 = appByN3;
    }

    public String getN2AppNote() {
        return N2AppNote;
    }

    public void setN2AppNote(String n2AppNote) {
        N2AppNote = n2AppNote;
    }

    public String getN3AppNote() {
        return N3AppNote;
    }

    public void setN3AppNote(String n3AppNote) {
        N3AppNote = n3AppNote;
    }

    /**
     * Day count as a string, not computed from DateFrom and DateTo.
     */
    String NoDays;
    String Reason;
    String EntryDate;
    String EmpId;
    String AppBySupervisor;
    /**
     * Supervisor ID and supervisor name are kept separately and never cross-checked, so callers
     * must keep them consistent.
     */
    String SupervisorId;
    String Supervisor;
    String SupervisorAppNote;
    String AppByHr;
    String HrAppNote;
    /**
     * Overall status string. Nothing here recomputes it when an approval field changes.
     */
    String LeaveStatus;
    String Location;
    /**
     * Each extra approval level has its own flag and note. Both are stored independently of
     * AppBySupervisor, AppByHr and LeaveStatus.
     */
    String AppByN2;
    String AppByN3;
    String N2AppNote;
    String N3AppNote;

}
