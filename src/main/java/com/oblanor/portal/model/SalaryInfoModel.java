/*
 * Holds one salary record as ten plain strings, with no parsing, arithmetic or checks, so net pay
 * is stored as given and never computed from gross pay, allowances and deductions here.
 * ApiInterface.GetSalaryByEmployeeID returns a list of these, one per record the server sends
 * back. Implementing Serializable lets an instance be passed whole between components that accept
 * serialized objects.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class SalaryInfoModel implements Serializable{
    /**
     * Every value, amounts and year included, is a String, so callers that add, compare or sort
     * amounts must parse them first, and a value with stray text stays unparsed here.
     */
    String EmpID, Name, DesName, DeptName, SalaryID, SalaryYear, GrossSal, TotalAllowance, TotalDeduct, NetPay;

    /**
     * Leaves all ten fields null; each getter returns null until its setter or a converter fills
     * the field.
     */
    public SalaryInfoModel() {
    }

    /**
     * All ten parameters are Strings, so the compiler cannot catch two arguments passed in the
     * wrong order; the order here is the only guide, for example grossSal before totalAllowance
     * before totalDeduct before netPay.
     */
    public SalaryInfoModel(String empID, String name, String desName, String deptName, String salaryID, String salaryYear, String grossSal, String totalAllowance, String totalDeduct, String netPay) {
        EmpID = empID;
        Name = name;
        DesName = desName;
        DeptName = deptName;
        SalaryID = salaryID;
        SalaryYear = salaryYear;
        GrossSal = grossSal;
        TotalAllowance = totalAllowance;
        TotalDeduct = totalDeduct;
        NetPay = netPay;
    }

    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empID) {
        EmpID = empID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesName() {
        return DesName;
    }

    public void setDesName(String desName) {
        DesName = desName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getSalaryID() {
        return SalaryID;
    }

    public void setSalaryID(String salaryID) {
        SalaryID = salaryID;
    }

    public String getSalaryYear() {
        return SalaryYear;
    }

    public void setSalaryYear(String salaryYear) {
        SalaryYear = salaryYear;
    }

    public String getGrossSal() {
        return GrossSal;
    }

    public void setGrossSal(String grossSal) {
        GrossSal = grossSal;
    }

    public String getTotalAllowance() {
        return TotalAllowance;
    }

    public void setTotalAllowance(String totalAllowance) {
        TotalAllowance = totalAllowance;
    }

    public String getTotalDeduct() {
        return TotalDeduct;
    }

    public void setTotalDeduct(String totalDeduct) {
        TotalDeduct = totalDeduct;
    }

    public String getNetPay() {
        return NetPay;
    }

    public void setNetPay(String netPay) {
        NetPay = netPay;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as EmpID='null' and an
        // empty one as EmpID='', which tells the two cases apart in logs.
        return "SalaryInfoModel{" +
                "EmpID='" + EmpID + '\'' +
                ", Name='" + Name + '\'' +
                ", DesName='" + DesName + '\'' +
                ", DeptName='" + DeptName + '\'' +
                ", SalaryID='" + SalaryID + '\'' +
                ", SalaryYear='" + SalaryYear + '\'' +
                ", GrossSal='" + GrossSal + '\'' +
                ", TotalAllowance='" + TotalAllowance + '\'' +
                ", TotalDeduct='" + TotalDeduct + '\'' +
                ", NetPay='" + NetPay + '\'' +
                '}';
    }
}
