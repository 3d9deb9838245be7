/*
 * Wraps a list of MessageModel items in memoList with a message and a status code. It does not
 * implement Serializable and has no explicit constructor, so all three fields start null.
 */
package com.oblanor.portal.model;

import java.util.List;

public class ResponseMemo {
    String msg, HttpStatusCode;
    List<MessageModel> memoList;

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

    public List<MessageModel> getMemoList() {
        return memoList;
    }

    public void setMemoList(List<MessageModel> memoList) {
        this.memoList = memoList;
    }
}
