/*
 * Wraps a list of SearchEmpModel entries with a status code and a message, the same fields and
 * element type as ResponseContactComposeMemo. All three start null until set.
 */
package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

public class ResponseSearchEmpModel implements Serializable {

    List<SearchEmpModel> Data;
    String HttpStatusCode,Msg;
    public String getHttpStatusCode() {
        return HttpStatusCode;
    }
    public void setHttpStatusCode(String httpStatusCode) {
        this.HttpStatusCode = httpStatusCode;
    }
    public String getMsg() {
        return Msg;
    }
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
    public List<SearchEmpModel> getData() {
        return Data;
    }
    public void setData(List<SearchEmpModel> Data) {
        this.Data = Data;
    }
}
