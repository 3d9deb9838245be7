/*
 * Wraps a reply made of a message, a save status and a list of LeaveDetailModel entries. Each is
 * null until set.
 */
package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

public class LeaveDetailResponseModel implements Serializable{

    String msg;
    String saveStatus;
    /**
     * The field shares its element type's name. Java resolves a name in a type position as the
     * type, so List<LeaveDetailModel> below still means the class.
     */
    List<LeaveDetailModel> LeaveDetailModel;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(String saveStatus) {
        this.saveStatus = saveStatus;
    }

    public List<LeaveDetailModel> getLeaveDetailModel() {
        return LeaveDetailModel;
    }

    public void setLeaveDetailModel(List<LeaveDetailModel> leaveDetailModel) {
        LeaveDetailModel = leaveDetailModel;
    }
}
