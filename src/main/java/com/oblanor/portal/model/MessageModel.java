package com.oblanor.portal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One memo as the server sends it in a list or in a memo's detail. msgType is "inbox" for a memo
 * the user received and "outbox" for one he sent; message is the memo's HTML.
 */
public class MessageModel {
    int id;
    String fromID;
    String fromName;
    String subject;
    String message;
    String timestamp;
    String to;
    String picture;
    String msgType;
    boolean isRead;
    List<AttachmentModel> attchmentList = new ArrayList<>();
    List<MemoReceiver> memoReceiverList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getFromID() {
        return fromID;
    }

    public String getFromName() {
        return fromName;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTo() {
        return to;
    }

    public String getPicture() {
        return picture;
    }

    public String getMsgType() {
        return msgType;
    }

    public boolean isRead() {
        return isRead;
    }

    public List<AttachmentModel> getAttchmentList() {
        return attchmentList;
    }

    public List<MemoReceiver> getMemoReceiverList() {
        return memoReceiverList;
    }
}
