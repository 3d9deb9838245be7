/*
 * Holds one notification entry as eleven String values: its ID, the employee it belongs to, a
 * linked memo or leave ID, its type, title and message, the sender ID and picture, the entry date,
 * and the sent and read flags. Nothing is parsed or validated here, so callers must compare the
 * flags and the date as text.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class NotificationModel implements Serializable {

    /**
     * Fields are package-private, and any left unset by the no-argument constructor stay null.
     */
    String ID,EmpID,MemoLeaveID,Title,Msg,FromID,SenderPicture,EntryDate,NotificationType,IsSent,IsRead;

    public NotificationModel() {
    }

    /**
     * Parameter order differs from field order: NotificationType is the fourth argument, after
     * MemoLeaveID and before Title, but it is declared ninth. All eleven parameters are Strings,
     * so a misplaced argument still compiles.
     */
    public NotificationModel(String ID, String EmpID, String MemoLeaveID, String NotificationType, String Title, String Msg, String FromID,
                             String SenderPicture, String EntryDate,String IsSent,String IsRead) {
        this.ID = ID;
        this.EmpID = EmpID;
        this.MemoLeaveID = MemoLeaveID;
        this.Title = Title;
        this.Msg = Msg;
        this.FromID = FromID;
        this.SenderPicture = SenderPicture;
        this.EntryDate = EntryDate;
        this.NotificationType = NotificationType;
        this.IsSent = IsSent;
        this.IsRead = IsRead;
    }

    /**
     * IsSent and IsRead are plain strings, and no default or allowed set of values is enforced.
     */
    public String getIsSent() {
        return IsSent;
    }

    public void setIsSent(String IsSent) {
        this.IsSent = IsSent;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String IsRead) {
        this.IsRead = IsRead;
    }

    public String getMemoLeaveID() {
        return MemoLeaveID;
    }

    public void setMemoLeaveID(String MemoLeaveID) {
        this.MemoLeaveID = MemoLeaveID;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(String NotificationType) {
        this.NotificationType = NotificationType;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String EntryDate) {
        this.EntryDate = EntryDate;
    }

    public String getSenderPicture() {
        return SenderPicture;
    }

    public void setSenderPicture(String SenderPicture) {
        this.SenderPicture = SenderPicture;
    }

    public String getFromID() {
        return FromID;
    }

    public void setFromID(String FromID) {
        this.FromID = FromID;
    }

    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }
    public String getEmpID() {
        return EmpID;
    }
    public void setEmpID(String EmpID) {
        this.EmpID = EmpID;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String Title) {
        this.Title = Title;
    }
    public String getMsg() {
        return Msg;
    }
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
