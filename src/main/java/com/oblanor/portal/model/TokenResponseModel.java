/*
 * Holds the three-field reply that ApiInterface returns from SaveToken and deleteMemo. Success is
 * text, not a boolean, so callers compare strings to decide the outcome. No constructor is
 * declared, so the implicit one leaves all three fields null.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class TokenResponseModel implements Serializable{
    String Msg;
    String Success;
    String InsertID;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getInsertID() {
        return InsertID;
    }

    public void setInsertID(String insertID) {
        InsertID = insertID;
    }

    @Override
    public String toString() {
        return "TokenResponseModel{" +
                "Msg='" + Msg + '\'' +
                ", Success='" + Success + '\'' +
                ", InsertID='" + InsertID + '\'' +
                '}';
    }
}
