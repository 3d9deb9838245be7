/*
 * Holds one employee's profile as plain string fields. These cover identity and family details,
 * department, designation, division, company and location IDs with their names, addresses, contact
 * numbers, salary, dates and a picture value. With no explicit constructor, every field starts
 * null and is filled through setters, which store the argument as given with no trimming, parsing
 * or null checks. Dates, salary and IDs stay strings, so any code that compares or computes with
 * them must parse them first.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class EmployeeModel implements Serializable{

    /**
     * Kept apart from EmpID. Both are independent strings, and nothing here links or checks one
     * against the other.
     */
    String ID;
    String EmpID;
    String FullName;
    String Father;
    String Mother;
    String MaritalSt;
    String Nationality;
    String NationalIDCardNo;
    String PassportNo;
    String Relation;
    /**
     * Department ID and name are stored independently. Setting one does not update the other, so
     * callers must keep the pair consistent.
     */
    String DeptID;
    String DeptName;
    String PresentAdd;
    String PermanentAdd;
    String Mobile;
    String EMail;
    /**
     * Gross salary as text, with no numeric type or currency handling, so sums or comparisons need
     * parsing by the caller.
     */
    String GrossSal;
    /**
     * Join and birth dates are stored unparsed. Their format is whatever the source supplied, and
     * string order may not match date order.
     */
    String JoinDt;
    String BirthDt;
    String DesID;
    String Gender;
    String DesName;
    String GroupName;
    String CompID;
    String CompName;
    /**
     * A plain string like every other field. The class does not decode, load or size-check it.
     */
    String EmpPicture;

    /**
     * These accessors are for four fields declared further down. Where those fields are placed has
     * no effect on how the getters and setters work.
     */
    public String getLocID() {
        return LocID;
    }

    public void setLocID(String locID) {
        LocID = locID;
    }

    public String getExtensionNo() {
        return ExtensionNo;
    }

    public void setExtensionNo(String extensionNo) {
        ExtensionNo = extensionNo;
    }

    public String getDivisionID() {
        return DivisionID;
    }

    public void setDivisionID(String divisionID) {
        DivisionID = divisionID;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    /**
     * Division, location and extension fields, declared after their accessors. Like the rest, they
     * default to null.
     */
    String DivisionID;
    String DivisionName;
    String LocID;
    String ExtensionNo;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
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

    public String getFather() {
        return Father;
    }

    public void setFather(String father) {
        Father = father;
    }

    public String getMother() {
        return Mother;
    }

    public void setMother(String mother) {
        Mother = mother;
    }

    public String getMaritalSt() {
        return MaritalSt;
    }

    public void setMaritalSt(String maritalSt) {
        MaritalSt = maritalSt;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getNationalIDCardNo() {
        return NationalIDCardNo;
    }

    public void setNationalIDCardNo(String nationalIDCardNo) {
        NationalIDCardNo = nationalIDCardNo;
    }

    public String getPassportNo() {
        return PassportNo;
    }

    public void setPassportNo(String passportNo) {
        PassportNo = passportNo;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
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

    public String getPresentAdd() {
        return PresentAdd;
    }

    public void setPresentAdd(String presentAdd) {
        PresentAdd = presentAdd;
    }

    public String getPermanentAdd() {
        return PermanentAdd;
    }

    public void setPermanentAdd(String permanentAdd) {
        PermanentAdd = permanentAdd;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEMail() {
        return EMail;
    }

    /**
     * Uses this because the parameter has exactly the field's name. Most setters here use a
     * lower-cased parameter name instead.
     */
    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public String getGrossSal() {
        return GrossSal;
    }

    public void setGrossSal(String grossSal) {
        GrossSal = grossSal;
    }

    public String getJoinDt() {
        return JoinDt;
    }

    public void setJoinDt(String joinDt) {
        JoinDt = joinDt;
    }

    public String getBirthDt() {
        return BirthDt;
    }

    public void setBirthDt(String birthDt) {
        BirthDt = birthDt;
    }

    public String getDesID() {
        return DesID;
    }

    public void setDesID(String desID) {
        DesID = desID;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDesName() {
        return DesName;
    }

    public void setDesName(String desName) {
        DesName = desName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getCompID() {
        return CompID;
    }

    public void setCompID(String compID) {
        CompID = compID;
    }

    public String getCompName() {
        return CompName;
    }

    public void setCompName(String compName) {
        CompName = compName;
    }

    public String getEmpPicture() {
        return EmpPicture;
    }

    public void setEmpPicture(String empPicture) {
        EmpPicture = empPicture;
    }
}
