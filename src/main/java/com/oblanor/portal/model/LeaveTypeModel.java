/*
 * Describes a leave type by ID, name and yearly quota, all strings, and prints only its name.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class LeaveTypeModel implements Serializable{

    String LeaveID;
    String LeaveName;
    /**
     * Quota as text, so it must be parsed before it can be compared with a day count.
     */
    String YearlyQuota;

    public LeaveTypeModel() {
    }

    public LeaveTypeModel(String leaveID, String leaveName, String yearlyQuota) {
        LeaveID = leaveID;
        LeaveName = leaveName;
        YearlyQuota = yearlyQuota;
    }

    public String getLeaveID() {
        return LeaveID;
    }

    public void setLeaveID(String leaveID) {
        LeaveID = leaveID;
    }

    public String getLeaveName() {
        return LeaveName;
    }

    public void setLeaveName(String leaveName) {
        LeaveName = leaveName;
    }

    public String getYearlyQuota() {
        return YearlyQuota;
    }

    public void setYearlyQuota(String yearlyQuota) {
        YearlyQuota = yearlyQuota;
    }

    @Override
    public String toString() {
        // Returns just the name, so lists or widgets that render through toString show it. When
        // LeaveName is null, this method returns null.
        return LeaveName;
    }
}
