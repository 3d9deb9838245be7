/*
 * Gathers the values for one leave decision as strings: the leave ID, a status, remarks, a
 * supervisor type and who approved it. Unlike most models here, it does not implement
 * Serializable, so Java object serialization of it fails.
 */
package com.oblanor.portal.model;

public class LeaveModelParams {
    String LeaveID;
    String Status;
    String Remarks;
    String SupervisorType;

    public LeaveModelParams() {
    }

    /**
     * Takes five strings in the order leaveID, status, remarks, supervisorType, approvedBy. The
     * compiler cannot catch them being swapped.
     */
    public LeaveModelParams(String leaveID, String status, String remarks, String supervisorType, String approvedBy) {
        LeaveID = leaveID;
        Status = status;
        Remarks = remarks;
        SupervisorType = supervisorType;
        ApprovedBy = approvedBy;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        ApprovedBy = approvedBy;
    }

    String ApprovedBy;

    public String getLeaveID() {
        return LeaveID;
    }

    public void setLeaveID(String leaveID) {
        LeaveID = leaveID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getSupervisorType() {
        return SupervisorType;
    }

    public void setSupervisorType(String supervisorType) {
        SupervisorType = supervisorType;
    }
}
