/*
 * Wraps a list of VersionCheckModel entries with an ID and a message, and has no status code
 * field. There is no explicit constructor, so all three fields start null.
 */
package com.oblanor.portal.model;

import java.io.Serializable;
import java.util.List;

public class ResponseVersionCheckModel implements Serializable {

    String ID,Msg;
    List<VersionCheckModel> Data;
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }
    public String getMsg() {
        return Msg;
    }
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
    public List<VersionCheckModel> getData() {
        return Data;
    }
    public void setData(List<VersionCheckModel> Data) {
        this.Data = Data;
    }
}
