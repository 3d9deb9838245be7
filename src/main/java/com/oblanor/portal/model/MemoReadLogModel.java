/*
 * Holds one memo read-log entry. It pairs a memo ID and a receiver ID with its own ID, a log time
 * and an IsRead value, all strings set through setters.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class MemoReadLogModel implements Serializable {

    String ID;
    String MemoID;
    String ReceiverID;
    String LogTime;
    String IsRead;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemoID() {
        return MemoID;
    }

    public void setMemoID(String memoID) {
        MemoID = memoID;
    }

    public String getReceiverID() {
        return ReceiverID;
    }

    public void setReceiverID(String receiverID) {
        ReceiverID = receiverID;
    }

    public String getLogTime() {
        return LogTime;
    }

    public void setLogTime(String logTime) {
        LogTime = logTime;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes. A null field prints as 'null', which looks the same
        // as the literal text null.
        return "MemoReadLogModel{" + "ID='" + ID + '\'' + ", MemoID='" + MemoID + '\'' + ", ReceiverID='" + ReceiverID + '\'' + ", LogTime='" + LogTime + '\'' + ", IsRead='" + IsRead + '\'' + '}';
    }
}
