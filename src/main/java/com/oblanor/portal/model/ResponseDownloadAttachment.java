/*
 * Holds the reply to an attachment download: a status code, an ID, a message and the attachment
 * content in Data. Data is a single String, not a byte array, and there is no explicit
 * constructor, so all four fields start null.
 */
package com.oblanor.portal.model;

public class ResponseDownloadAttachment {

    String HttpStatusCode;
    String ID;
    String Msg;
    String Data;

    public String getHttpStatusCode() {
        return HttpStatusCode;
    }
    public void setHttpStatusCode(String httpStatusCode) {
        this.HttpStatusCode = httpStatusCode;
    }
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
    public String getData() {
        return Data;
    }
    public void setData(String Data) {
        this.Data = Data;
    }

}
