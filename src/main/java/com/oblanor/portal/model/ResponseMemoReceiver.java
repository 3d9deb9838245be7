/*
 * Wraps a list of MemoReceiver entries with a message and a status code. All three fields are set
 * only through setters and start null.
 */
package com.oblanor.portal.model;

import java.util.List;

public class ResponseMemoReceiver {
    String msg, HttpStatusCode;
    List<MemoReceiver> memoReceiverList;

    public String getHttpStatusCode() {
        return HttpStatusCode;
    }

    public void setHttpStatusCode(String httpStatusCode) {
        HttpStatusCode = httpStatusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<MemoReceiver> getMemoReceiverList() {
        return memoReceiverList;
    }

    public void setMemoReceiverList(List<MemoReceiver> memoReceiverList) {
        this.memoReceiverList = memoReceiverList;
    }
}
