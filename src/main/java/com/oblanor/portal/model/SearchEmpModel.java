/*
 * Holds one employee row from a directory search as eight strings, with no logic beyond getters
 * and setters. No toString is declared, so printing an instance shows only the class name and hash
 * code from Object. ImageUrl is kept as text; nothing here loads or checks it.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class SearchEmpModel implements Serializable{
    /**
     * The field is spelled Empid, while SalaryInfoModel and UserDetailsModel spell the same idea
     * EmpID, so getter names differ between these models (getEmpid versus getEmpID).
     */
    String Empid;
    String Name;
    String DeptName;
    String DesignationName;
    String ImageUrl;
    String Mobile;
    String EmpLocation;
    String Pabx;

    public SearchEmpModel() {
    }

    /**
     * Eight String parameters in a fixed order, so a swap of, say, mobile and pabx compiles
     * without complaint and shows up only as wrong data.
     */
    public SearchEmpModel(String empid, String name, String deptName, String designationName, String imageUrl, String mobile, String empLocation, String pabx) {
        Empid = empid;
        Name = name;
        DeptName = deptName;
        DesignationName = designationName;
        ImageUrl = imageUrl;
        Mobile = mobile;
        EmpLocation = empLocation;
        Pabx = pabx;
    }

    public String getEmpid() {
        return Empid;
    }

    public void setEmpid(String empid) {
        Empid = empid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDesignationName() {
        return DesignationName;
    }

    public void setDesignationName(String designationName) {
        DesignationName = designationName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmpLocation() {
        return EmpLocation;
    }

    public void setEmpLocation(String empLocation) {
        EmpLocation = empLocation;
    }

    public String getPabx() {
        return Pabx;
    }

    public void setPabx(String pabx) {
        Pabx = pabx;
    }
}
