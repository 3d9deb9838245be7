/*
 * Links one receiver to a memo and carries the receiver's name, designation, department and ToCC
 * value as strings.
 */
package com.oblanor.portal.model;

/**
 * Does not implement Serializable, unlike most models in this package, so Java object
 * serialization of it fails.
 */
public class MemoReceiver {
    /*Make Memo Receiver Model*/

    String MemoID;
    String ReceiverID;
    String FullName;
    String Desig;
    String Dept;
    /**
     * Stored as a raw string. Nothing here limits it to particular values.
     */
    String ToCC;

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

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getDesig() {
        return Desig;
    }

    public void setDesig(String desig) {
        Desig = desig;
    }

    public String getDept() {
        return Dept;
    }

    public void setDept(String dept) {
        Dept = dept;
    }

    public String getToCC() {
        return ToCC;
    }

    public void setToCC(String toCC) {
        ToCC = toCC;
    }
}
