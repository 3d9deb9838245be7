/*
 * Holds the profile of one signed-in user as twenty strings; ApiInterface.loginApp returns a list
 * of these. IDs, names, dates and statuses are all kept as unparsed text, so JoinDate and BirthDt
 * carry whatever date format the server sends, and any comparison or date arithmetic needs parsing
 * by the caller. The class has only getters and setters and no toString, so printing an instance
 * shows the Object default. No constructor is declared; the implicit one leaves every field null
 * until set.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class UserDetailsModel implements Serializable{
    /**
     * ID and EmpID are separate fields with separate getters, so code that reads one does not see
     * the other. Status and LoginStatus are likewise distinct.
     */
    String DivName, Mobile, EmpPicture, ID, EmpID, FullName, JoinDate, BirthDt, EmailAddress, DeptID, DeptName, CompanyID ,CompanyName, DesigID, DesName, LocID, DutyPlace, DivID, Status, LoginStatus;

    public String getDivName() {
        return DivName;
    }

    public void setDivName(String divName) {
        DivName = divName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmpPicture() {
        return EmpPicture;
    }

    public void setEmpPicture(String empPicture) {
        EmpPicture = empPicture;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        // The parameter has exactly the same name as the field, so this.ID is needed; a bare ID =
        // ID would assign the parameter to itself and leave the field unchanged. The other setters
        // avoid this because their lower-case parameters differ from the capitalised fields.
        this.ID = ID;
    }

    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empID) {
        EmpID = empID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    public String getBirthDt() {
        return BirthDt;
    }

    public void setBirthDt(String birthDt) {
        BirthDt = birthDt;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getDeptID() {
        return DeptID;
    }

    public void setDeptID(String deptID) {
        DeptID = deptID;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getDesigID() {
        return DesigID;
    }

    public void setDesigID(String desigID) {
        DesigID = desigID;
    }

    public String getDesName() {
        return DesName;
    }

    public void setDesName(String desName) {
        DesName = desName;
    }

    public String getLocID() {
        return LocID;
    }

    public void setLocID(String locID) {
        LocID = locID;
    }

    public String getDutyPlace() {
        return DutyPlace;
    }

    public void setDutyPlace(String dutyPlace) {
        DutyPlace = dutyPlace;
    }

    public String getDivID() {
        return DivID;
    }

    public void setDivID(String divID) {
        DivID = divID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getLoginStatus() {
        return LoginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        LoginStatus = loginStatus;
    }
}
