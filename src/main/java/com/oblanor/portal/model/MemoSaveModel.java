/*
 * Carries the six text values of one memo being saved: the sender office ID, the receiver and CC
 * receiver office IDs, the subject, and the body in plain and HTML form. It is a plain holder with
 * no checks, so every value, IDs included, is kept as the String the caller set, and any field
 * left unset stays null.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class MemoSaveModel implements Serializable {
    /**
     * Fields are package-private, so classes in this package can bypass the accessors. MemoBody
     * and MemoBodyHtml are set independently, and nothing keeps them in step.
     */
    String SenderOfficeID,ReceiverOfficeID,ReceiverCCOfficeID,MemoSubject,MemoBody,MemoBodyHtml;

    public MemoSaveModel() {
    }

    /**
     * Arguments are positional Strings in field declaration order, so swapping two of them still
     * compiles.
     */
    public MemoSaveModel(String SenderOfficeID, String ReceiverOfficeID, String ReceiverCCOfficeID, String MemoSubject, String MemoBody, String MemoBodyHtml) {
        this.SenderOfficeID = SenderOfficeID;
        this.ReceiverOfficeID = ReceiverOfficeID;
        this.ReceiverCCOfficeID = ReceiverCCOfficeID;
        this.MemoSubject = MemoSubject;
        this.MemoBody = MemoBody;
        this.MemoBodyHtml = MemoBodyHtml;
    }

    public String getReceiverCCOfficeID() {
        return ReceiverCCOfficeID;
    }
    public void setReceiverCCOfficeID(String ReceiverCCOfficeID) {
        this.ReceiverCCOfficeID = ReceiverCCOfficeID;
    }

    public String getMemoBodyHtml() {
        return MemoBodyHtml;
    }
    public void setMemoBodyHtml(String MemoBodyHtml) {
        this.MemoBodyHtml = MemoBodyHtml;
    }

    public String getSenderOfficeID() {
        return SenderOfficeID;
    }
    public void setSenderOfficeID(String SenderOfficeID) {
        this.SenderOfficeID = SenderOfficeID;
    }
    public String getReceiverOfficeID() {
        return ReceiverOfficeID;
    }
    public void setReceiverOfficeID(String ReceiverOfficeID) {
        this.ReceiverOfficeID = ReceiverOfficeID;
    }

    public String getMemoSubject() {
        return MemoSubject;
    }
    public void setMemoSubject(String MemoSubject) {
        this.MemoSubject = MemoSubject;
    }
    public String getMemoBody() {
        return MemoBody;
    }
    public void setMemoBody(String MemoBody) {
        this.MemoBody = MemoBody;
    }
}
