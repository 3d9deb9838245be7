/*
 * Holds the details of one request as twelve String values: its ID, the employee ID, leave name,
 * reason, leave date and entry date, plus supervisor and HR approval fields. Compared with
 * ODApproveModel, the supervisor side keeps a note, an ID, an approval flag and a separate status,
 * the HR side keeps only a flag and a note, and neither side has an approval date.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class OnDutyDetailModel implements Serializable {

    /**
     * Fields are package-private. The two notes are declared ahead of the supervisor ID and the
     * flags, and the constructor follows this same order.
     */
    String ID,EmpID,LeaveName,Reason,LeaveDate,EntryDate,
            SupervisorAppNote,HRAppNote,SupervisorID,AppBySupervisor,SupervisorStatus,AppByHR;

    /**
     * Leaves every field null until it is set.
     */
    public OnDutyDetailModel() {
    }

    /**
     * Takes twelve positional Strings in field declaration order: ID, EmpID, LeaveName, Reason,
     * LeaveDate, EntryDate, the supervisor and HR notes, SupervisorID, AppBySupervisor,
     * SupervisorStatus and AppByHR. A swapped pair of these same-typed arguments compiles without
     * error.
     */
    public OnDutyDetailModel(String ID, String EmpID, String LeaveName, String Reason, String LeaveDate,
                             String EntryDate, String SupervisorAppNote, String HRAppNote, String SupervisorID,
                             String AppBySupervisor, String SupervisorStatus, String AppByHR) {
        this.ID = ID;
        this.EmpID = EmpID;
        this.LeaveName = LeaveName;
        this.Reason = Reason;
        this.LeaveDate = LeaveDate;
        this.EntryDate = EntryDate;
        this.SupervisorAppNote = SupervisorAppNote;
        this.HRAppNote = HRAppNote;
        this.SupervisorID = SupervisorID;
        this.AppBySupervisor = AppBySupervisor;
        this.SupervisorStatus = SupervisorStatus;
        this.AppByHR = AppByHR;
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
    public void setEmpID(String EmpID) {
        this.EmpID = EmpID;
    }
    public String getLeaveName() {
        return LeaveName;
    }
    public void setLeaveName(String LeaveName) {
        this.LeaveName = LeaveName;
    }
    public String getReason() {
        return Reason;
    }
    public void setReason(String Reason) {
        this.Reason = Reason;
    }
    public String getLeaveDate() {
        return LeaveDate;
    }
    public void setLeaveDate(String LeaveDate) {
        this.LeaveDate = LeaveDate;
    }
    public String getEntryDate() {
        return EntryDate;
    }
    public void setEntryDate(String EntryDate) {
        this.EntryDate = EntryDate;
    }
    public String getSupervisorAppNote() {
        return SupervisorAppNote;
    }
    public void setSupervisorAppNote(String SupervisorAppNote) {
        this.SupervisorAppNote = SupervisorAppNote;
    }
    public String getHRAppNote() {
        return HRAppNote;
    }
    public void setHRAppNote(String HRAppNote) {
        this.HRAppNote = HRAppNote;
    }
    public String getSupervisorID() {
        return SupervisorID;
    }
    public void setSupervisorID(String SupervisorID) {
        this.SupervisorID = SupervisorID;
    }
    /**
     * AppBySupervisor and SupervisorStatus are stored separately, and neither is derived from the
     * other, so changing one leaves the other as it was.
     */
    public String getAppBySupervisor() {
        return AppBySupervisor;
    }
    public void setAppBySupervisor(String AppBySupervisor) {
        this.AppBySupervisor = AppBySupervisor;
    }
    public String getSupervisorStatus() {
        return SupervisorStatus;
    }
    public void setSupervisorStatus(String SupervisorStatus) {
        this.SupervisorStatus = SupervisorStatus;
    }
    public String getAppByHR() {
        return AppByHR;
    }
    public void setAppByHR(String AppByHR) {
        this.AppByHR = AppByHR;
    }
}
