/*
 * Holds a salary date range with an ID and a message, and keeps two copies of each bound: FromDate
 * and ToDate, and StrFromDate and StrToDate.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class SalaryDateModel implements Serializable {

    /**
     * All six fields are Strings and are set independently. Nothing here converts one form of a
     * date into the other, so setting FromDate leaves StrFromDate as it was.
     */
    String ID,Msg,FromDate,ToDate,StrFromDate,StrToDate;

    public String getStrFromDate() {
        return StrFromDate;
    }

    public void setStrFromDate(String StrFromDate) {
        this.StrFromDate = StrFromDate;
    }

    public String getStrToDate() {
        return StrToDate;
    }

    public void setStrToDate(String StrToDate) {
        this.StrToDate = StrToDate;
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

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String FromDate) {
        this.FromDate = FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String ToDate) {
        this.ToDate = ToDate;
    }
}
