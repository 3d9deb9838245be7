/*
 * Wraps a list of LeaveApproveModel rows with a status code and a message. It can be built empty
 * and filled through the setters, or filled at once through the three-argument constructor.
 */
package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

public class ResponseLeaveApprove implements Serializable {

    String HttpStatusCode,Msg;
    List<LeaveApproveModel> Data;

    public ResponseLeaveApprove() {
    }
    /**
     * Stores the given list reference as is, so later changes to that list show through getData.
     */
    public ResponseLeaveApprove(String HttpStatusCode, String Msg,List<LeaveApproveModel> Data)
    {
        this.HttpStatusCode = HttpStatusCode;
        this.Msg = Msg;
        this.Data = Data;
    }
    public String getHttpStatusCode() {
        return HttpStatusCode;
    }
    public void setHttpStatusCode(String HttpStatusCode) {
        this.HttpStatusCode = HttpStatusCode;
    }
    public String getMsg() {
        return Msg;
    }
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
    public List<LeaveApproveModel> getData() {
        return Data;
    }
    public void setData(List<LeaveApproveModel> Data) {
        this.Data = Data;
    }
}
