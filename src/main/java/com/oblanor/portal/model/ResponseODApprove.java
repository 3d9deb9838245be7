/*
 * Wraps a list of ODApproveModel rows with a status code and a message. It can be built empty and
 * filled by setters, or filled at once through the three-argument constructor. It has the same
 * shape as ResponseLeaveApprove, but its element type is ODApproveModel.
 */
package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

public class ResponseODApprove implements Serializable {

    String HttpStatusCode,Msg;
    List<ODApproveModel> Data;

    public ResponseODApprove() {
    }
    public ResponseODApprove(String HttpStatusCode, String Msg,List<ODApproveModel> Data)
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
    public List<ODApproveModel> getData() {
        return Data;
    }
    public void setData(List<ODApproveModel> Data) {
        this.Data = Data;
    }
}
