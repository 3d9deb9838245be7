/*
 * Holds one approval row as thirty String values: the request's own details, such as employee ID,
 * names, leave name and date, reason, entry date and author, office in and out times and location,
 * plus four approval stages. The supervisor, HR, N2 and N3 stages each have the same four fields:
 * an approval flag, the approver's ID, the approval date and a note. No value is parsed or
 * checked, so every date, time and flag stays the text the caller supplied, and unset fields stay
 * null.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class ODApproveModel implements Serializable {

    /**
     * These are the first 22 fields, from SL to Location, and they include the supervisor and HR
     * stages. The fields are package-private, so code in the same package can reach them directly.
     */
    String SL,EmpID,LeaveName,Name,DeptName,DesName,ID,LeaveDate,Reason,EntryDate,EntryBy,
            OfficeInTime,OfficeOutTime,AppBySupervisor,SupervisorID,SupervisorAppDate,
            SupervisorAppNote,AppByHR,HRID,HRAppDate,HRAppNote,Location;

    /**
     * The N2 and N3 stages match the supervisor and HR stages field for field: flag, approver ID,
     * approval date and note.
     */
    String AppByN2, N2ID, N2AppDate, N2AppNote,
            AppByN3,N3ID, N3AppDate, N3AppNote;

    /**
     * Leaves all thirty fields null, so they must be filled through the setters.
     */
    public ODApproveModel() {
    }

    /**
     * Takes thirty positional Strings in exactly the field declaration order: Location is the
     * 22nd, then come the four N2 values and then the four N3 values. Every parameter has the same
     * type, so swapping two arguments, such as a date and a note, compiles and runs but stores
     * each value in the wrong field. Check the order against the field list when adding a stage or
     * a field.
     */
    public ODApproveModel(String SL, String EmpID, String LeaveName, String Name, String DeptName, String DesName,
                          String ID, String LeaveDate, String Reason, String EntryDate, String EntryBy,
                          String OfficeInTime, String OfficeOutTime, String AppBySupervisor, String SupervisorID,
                          String SupervisorAppDate, String SupervisorAppNote, String AppByHR, String HRID,
                          String HRAppDate, String HRAppNote,String Location,
                          String AppByN2,String N2ID,String N2AppDate,String N2AppNote,
                          String AppByN3, String N3ID,String N3AppDate,String N3AppNote) {
        this.SL = SL;
        this.EmpID = EmpID;
        this.LeaveName = LeaveName;
        this.Name = Name;
        this.DeptName = DeptName;
        this.DesName = DesName;
        this.ID = ID;
        this.LeaveDate = LeaveDate;
        this.Reason = Reason;
        this.EntryDate = EntryDate;
        this.EntryBy = EntryBy;
        this.OfficeInTime = OfficeInTime;
        this.OfficeOutTime = OfficeOutTime;
        this.AppBySupervisor = AppBySupervisor;
        this.SupervisorID = SupervisorID;
        this.SupervisorAppDate = SupervisorAppDate;
        this.SupervisorAppNote = SupervisorAppNote;
        this.AppByHR = AppByHR;
        this.HRID = HRID;
        this.HRAppDate = HRAppDate;
        this.HRAppNote = HRAppNote;
        this.Location = Location;
        this.AppByN2 = AppByN2;
        this.N2ID = N2ID;
        this.N2AppDate = N2AppDate;
        this.N2AppNote = N2AppNote;
        this.AppByN3 = AppByN3;
        this.N3ID = N3ID;
        this.N3AppDate = N3AppDate;
        this.N3AppNote = N3AppNote;
    }

    public String getSL() {
        return SL;
    }
    public void setSL(String SL) {
        this.SL = SL;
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
    public String getName() {
        return Name;
    }
    public void setName(String Name) {
        this.Name = Name;
    }
    public String getDeptName() {
        return DeptName;
    }
    public void setDeptName(String DeptName) {
        this.DeptName = DeptName;
    }
    public String getDesName() {
        return DesName;
    }
    public void setDesName(String DesName) {
        this.DesName = DesName;
    }
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }
    /**
     * LeaveDate and EntryDate are separate strings, and nothing here relates or compares them.
     */
    public String getLeaveDate() {
        return LeaveDate;
    }
    public void setLeaveDate(String LeaveDate) {
        this.LeaveDate = LeaveDate;
    }
    public String getReason() {
        return Reason;
    }
    public void setReason(String Reason) {
        this.Reason = Reason;
    }
    public String getEntryDate() {
        return EntryDate;
    }
    public void setEntryDate(String EntryDate) {
        this.EntryDate = EntryDate;
    }

    public String getEntryBy() {
        return EntryBy;
    }
    public void setEntryBy(String EntryBy) {
        this.EntryBy = EntryBy;
    }
    /**
     * The office in and out times are stored as given, and no order between them is checked.
     */
    public String getOfficeInTime() {
        return OfficeInTime;
    }
    public void setOfficeInTime(String OfficeInTime) {
        this.OfficeInTime = OfficeInTime;
    }
    public String getOfficeOutTime() {
        return OfficeOutTime;
    }
    public void setOfficeOutTime(String OfficeOutTime) {
        this.OfficeOutTime = OfficeOutTime;
    }
    /**
     * In the supervisor stage, the flag, ID, date and note are independent, so setting the flag
     * does not fill in the date or the ID.
     */
    public String getAppBySupervisor() {
        return AppBySupervisor;
    }
    public void setAppBySupervisor(String AppBySupervisor) {
        this.AppBySupervisor = AppBySupervisor;
    }
    public String getSupervisorID() {
        return SupervisorID;
    }
    public void setSupervisorID(String SupervisorID) {
        this.SupervisorID = SupervisorID;
    }
    public String getSupervisorAppDate() {
        return SupervisorAppDate;
    }
    public void setSupervisorAppDate(String SupervisorAppDate) {
        this.SupervisorAppDate = SupervisorAppDate;
    }
    public String getSupervisorAppNote() {
        return SupervisorAppNote;
    }
    public void setSupervisorAppNote(String SupervisorAppNote) {
        this.SupervisorAppNote = SupervisorAppNote;
    }
    /**
     * The HR stage accessors follow the same four-field pattern as the supervisor stage.
     */
    public String getAppByHR() {
        return AppByHR;
    }
    public void setAppByHR(String AppByHR) {
        this.AppByHR = AppByHR;
    }
    public String getHRID() {
        return HRID;
    }
    public void setHRID(String HRID) {
        this.HRID = HRID;
    }
    public String getHRAppDate() {
        return HRAppDate;
    }
    public void setHRAppDate(String HRAppDate) {
        this.HRAppDate = HRAppDate;
    }
    public String getHRAppNote() {
        return HRAppNote;
    }
    public void setHRAppNote(String HRAppNote) {
        this.HRAppNote = HRAppNote;
    }

    /**
     * Location sits between the HR and N2 groups in both the field list and the constructor.
     */
    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    /**
     * The N2 stage accessors have the same shape as the HR ones.
     */
    public String getAppByN2() {
        return AppByN2;
    }

    public void setAppByN2(String AppByN2) {
        this.AppByN2 = AppByN2;
    }

    public String getN2ID() {
        return N2ID;
    }

    public void setN2ID(String N2ID) {
        this.N2ID = N2ID;
    }

    public String getN2AppDate() {
        return N2AppDate;
    }

    public void setN2AppDate(String N2AppDate) {
        this.N2AppDate = N2AppDate;
    }

    public String getN2AppNote() {
        return N2AppNote;
    }

    public void setN2AppNote(String N2AppNote) {
        this.N2AppNote = N2AppNote;
    }

    /**
     * The N3 stage accessors cover the last four constructor arguments.
     */
    public String getAppByN3() {
        return AppByN3;
    }

    public void setAppByN3(String AppByN3) {
        this.AppByN3 = AppByN3;
    }

    public String getN3ID() {
        return N3ID;
    }

    public void setN3ID(String N3ID) {
        this.N3ID = N3ID;
    }

    public String getN3AppDate() {
        return N3AppDate;
    }

    public void setN3AppDate(String N3AppDate) {
        this.N3AppDate = N3AppDate;
    }

    public String getN3AppNote() {
        return N3AppNote;
    }

    public void setN3AppNote(String N3AppNote) {
        this.N3AppNote = N3AppNote;
    }
}
