/*
 * Carries the result of a save call as four Strings: a status code, a message, a success flag and
 * the ID of the inserted record, with a toString that prints all four.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class OnDutySaveResponse implements Serializable {

    String Msg,Success,InsertID,HttpStatusCode;

    public OnDutySaveResponse() {
    }

    /**
     * HttpStatusCode comes first in the argument list even though it is declared last.
     */
    public OnDutySaveResponse(String HttpStatusCode, String Msg, String Success, String InsertID) {
        this.Msg = Msg;
        this.Success = Success;
        this.InsertID = InsertID;
        this.HttpStatusCode = HttpStatusCode;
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
    public String getSuccess() {
        return Success;
    }
    public void setSuccess(String Success) {
        this.Success = Success;
    }
    public String getInsertID() {
        return InsertID;
    }
    public void setInsertID(String InsertID) {
        this.InsertID = InsertID;
    }

    /**
     * Prints the four fields in a fixed order, each in quotes. For example, new
     * OnDutySaveResponse("200", "ok", "true", "5") gives OnDutySaveResponse{HttpStatusCode='200',
     * Msg='ok', Success='true', InsertID='5'}. An unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "OnDutySaveResponse{" +
                "HttpStatusCode='" + HttpStatusCode + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Success='" + Success + '\'' +
                ", InsertID='" + InsertID + '\'' +
                '}';
    }
}
