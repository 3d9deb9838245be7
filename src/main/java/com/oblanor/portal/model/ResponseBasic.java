/*
 * Holds a basic reply as three Strings: a message, a status code and a success flag. Its fields
 * are private, so they can be reached only through the accessors, and the class does not implement
 * Serializable.
 */
package com.oblanor.portal.model;

public class ResponseBasic {

    private String Msg;
    private String HttpStatusCode;
    private String isSuccess;

    public ResponseBasic() {
    }
    public ResponseBasic(String Msg, String HttpStatusCode, String isSuccess) {
        this.Msg = Msg;
        this.HttpStatusCode = HttpStatusCode;
        this.isSuccess = isSuccess;
    }
    public String getMsg() {
        return Msg;
    }
    /**
     * Msg is written through setMessage, and there is no setMsg.
     */
    public void setMessage(String Msg) {
        this.Msg = Msg;
    }

    public String getHttpStatusCode() {
        return HttpStatusCode;
    }
    public void setHttpStatusCode(String httpStatusCode) {
        HttpStatusCode = httpStatusCode;
    }
    public String getIsSuccess() {
        return isSuccess;
    }
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
